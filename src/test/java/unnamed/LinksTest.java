/*
 * Runs MainActivity and DeviceListActivity under Robolectric to check the instrument links.
 * Bluetooth goes through StandInInstrument's shadowed device and socket, which the tests pair,
 * switch off, connect, disconnect or break. The results are read from bluetoothService's state,
 * the latest toast and the action bar subtitle. USB goes through a plugged adapter chosen from the
 * options menu, with serial parameters taken from shared preferences, and it is unplugged after
 * every test. Discovery is driven by broadcasting the found and finished intents to the device
 * list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bradelio.toposurvey.demo.DeviceListActivity;
import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Bluetooth and USB links, from MainActivity's options menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInInstrument.DeviceShadow.class, StandInInstrument.SocketShadow.class})
public class LinksTest {

    @After
    public void unplug() {
        UsbSerialManager.unplug();
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs whatever was posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pickedPairedDeviceConnectsAndDisconnectCloses() throws Exception {
        StandInInstrument.pair(MainActivity.defaultBradeLio);
        MainActivity activity = start();

        StandInInstrument.connect(activity);
        // Connecting gives state 3, and the connected text naming the instrument is both toasted
        // and shown as the subtitle.
        assertEquals(3, activity.bluetoothService.getState());
        assertEquals(activity.getString(R.string.statusconnected, StandInInstrument.NAME),
                ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.statusconnected, StandInInstrument.NAME),
                activity.getActionBar().getSubtitle().toString());

        StandInInstrument.disconnect(activity);
        // Disconnecting drops the state to 1 and puts the not-connected text back in the subtitle.
        assertEquals(1, activity.bluetoothService.getState());
        assertEquals("Device connection was lost", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.statusnotconnected),
                activity.getActionBar().getSubtitle().toString());
    }

    @Test
    public void switchedOffInstrumentFailsToConnect() throws Exception {
        StandInInstrument.pair(MainActivity.defaultBradeLio);
        // A paired but switched-off instrument, so the connect attempt leaves the state at 1.
        StandInInstrument.switchOff();
        MainActivity activity = start();
        StandInInstrument.connect(activity);
        assertEquals(1, activity.bluetoothService.getState());
        assertEquals("Unable to connect device", ShadowToast.getTextOfLatestToast());

        // with Bluetooth switched off no socket can be made: the attempt fails the same way
        ShadowToast.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        StandInInstrument.connect(activity);
        assertEquals(1, activity.bluetoothService.getState());
        assertEquals("Unable to connect device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reconnectAfterALostLinkClosesTheOldSocket() throws Exception {
        StandInInstrument.pair(MainActivity.defaultBradeLio);
        MainActivity activity = start();
        StandInInstrument.connect(activity);
        // Held before the link breaks so it can be checked after reconnecting.
        StandInInstrument.SocketShadow lost = StandInInstrument.lastSocket();
        StandInInstrument.breakLink();
        assertEquals("Device connection was lost", ShadowToast.getTextOfLatestToast());

        StandInInstrument.connect(activity);
        assertEquals(3, activity.bluetoothService.getState());
        // Reconnecting reaches state 3 and has closed the socket of the broken link.
        assertTrue(lost.closed());
    }

    @Test
    public void scanListsNewDevicesOnly() {
        StandInInstrument.pair(MainActivity.defaultBradeLio);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView paired = (ListView) list.findViewById(R.id.paired_devices);
        // Paired devices are listed as name, newline, address.
        assertEquals(StandInInstrument.NAME + "\n" + StandInInstrument.ADDRESS, paired.getAdapter().getItem(0));

        View scan = list.findViewById(R.id.button_scan);
        // Scanning hides the scan button and starts discovery.
        scan.performClick();
        assertEquals(View.GONE, scan.getVisibility());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // One unpaired device given a name, and the paired instrument itself; both are broadcast
        // as found.
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        shadowOf(found).setName("Level");
        BluetoothDevice bonded = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInInstrument.ADDRESS);
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, bonded));
        // The finished broadcast and the looper idle let the receiver update the list and the
        // title.
        list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();

        ListView found1 = (ListView) list.findViewById(R.id.new_devices);
        // Only the unpaired device is listed as new; the paired one found again is left out.
        assertEquals(1, found1.getAdapter().getCount());
        assertEquals("Level\n00:11:22:33:44:77", found1.getAdapter().getItem(0));
        // When discovery finishes the title asks to select a device.
        assertEquals(list.getString(R.string.select_device), list.getTitle().toString());
    }

    @Test
    public void usbAdapterGetsSavedParameters() throws Exception {
        StandInInstrument.plugUsb(UsbSerialManager.PROLIFIC, MainActivity.defaultBradeLio);
        // Serial settings are stored as enum ordinals; the port reports them back as 4800 7 Even
        // 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("TopoDemo", 0).edit()
                .putInt("baudrate", BaudRate.BAUD_4800.ordinal())
                .putInt("databits", DataBits.DATA_7_BIT.ordinal())
                .putInt("parityoptions", Parity.PARITY_EVEN.ordinal())
                .putInt("stopbits", StopBits.STOP_2_BIT.ordinal()).commit();
        MainActivity activity = start();

        // With a known adapter the USB item connects at once: state 4, and a toast built from the
        // adapter's name between two strings.
        shadowOf(activity).clickMenuItem(R.id.usb32);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.usbService.getState());
        assertEquals("4800 7 Even 2", activity.usbService.getPort().getParameters());
        assertEquals(activity.getString(R.string.usbserialadap) + "Prolific" + activity.getString(R.string.usbconnected),
                ShadowToast.getTextOfLatestToast());

        // disconnect closes Bluetooth only; the USB link stays announced
        shadowOf(activity).clickMenuItem(R.id.distbt32);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.usbService.getState());
        assertEquals(activity.getString(R.string.statusconnected, "Prolific"),
                activity.getActionBar().getSubtitle().toString());
    }

    @Test
    public void unknownUsbChipOffersProlificOrFtdi() throws Exception {
        MainActivity activity = start();
        // With nothing plugged, the USB item toasts that no adapter was found.
        shadowOf(activity).clickMenuItem(R.id.usb32);
        assertEquals("No USB serial adapter found", ShadowToast.getTextOfLatestToast());

        // An adapter of unknown chip: instead of connecting, a dialog offers two adapter kinds,
        // and the state stays 0 until one is picked.
        StandInInstrument.plugUsb(UsbSerialManager.UNKNOWN, MainActivity.defaultBradeLio);
        shadowOf(activity).clickMenuItem(R.id.usb32);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Prolific", shadowOf(dialog).getItems()[0].toString());
        assertEquals("FTDI", shadowOf(dialog).getItems()[1].toString());
        assertEquals(0, activity.usbService.getState());

        // Picking the second item connects as that kind: state 4, and getUsbAdapter reports its
        // name.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.usbService.getState());
        assertEquals("FTDI", MainActivity.getUsbAdapter(activity).getName());
    }
}
