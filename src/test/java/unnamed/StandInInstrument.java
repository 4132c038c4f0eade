package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bradelio.toposurvey.demo.DeviceListActivity;
import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Robolectric glue that puts the stand-in total station (SimulatedStation) at the far end of the
 * app's links. Tests that connect over Bluetooth run with
 * {@code @Config(shadows = {StandInInstrument.DeviceShadow.class, StandInInstrument.SocketShadow.class})}.
 * The station answers each frame as soon as the app has written it, so the app's read loops,
 * which run on Robolectric's paused clock, find the reply already waiting.
 */
public class StandInInstrument {

    public static final String NAME = "TS Demo";
    public static final String ADDRESS = "00:11:22:33:44:55";

    private static final Map<String, SimulatedStation> stations = new HashMap<String, SimulatedStation>();
    private static final List<SocketShadow> sockets = new ArrayList<SocketShadow>();

    /**
     * Pairs a stand-in instrument of the given brand (MainActivity's station brand values) as a
     * bonded device NAME/ADDRESS, reachable through its RFCOMM socket. Call before starting
     * MainActivity.
     */
    public static SimulatedStation pair(int brand) {
        SimulatedStation station = new SimulatedStation(brand);
        stations.clear();
        sockets.clear();
        stations.put(ADDRESS, station);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>();
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        return station;
    }

    /** The paired instrument is switched off: connecting to it fails. */
    public static void switchOff() {
        stations.clear();
    }

    /**
     * Connects as a user does: options menu "connect", the paired device picked in
     * DeviceListActivity, its result handed back; then waits for the connection attempt to end and
     * runs the handler's messages (state 3 and the device name, or the failure toast).
     */
    public static void connect(MainActivity activity) throws Exception {
        ShadowActivity shadowActivity = shadowOf(activity);
        shadowActivity.clickMenuItem(R.id.bt32);
        Intent request = shadowActivity.getNextStartedActivity();
        while (request != null && !DeviceListActivity.class.getName().equals(request.getComponent().getClassName()))
            request = shadowActivity.getNextStartedActivity();

        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, request).setup().get();
        ListView paired = (ListView) list.findViewById(R.id.paired_devices);
        for (int i = 0; i < paired.getAdapter().getCount(); i++) {
            if (paired.getAdapter().getItem(i).toString().endsWith(ADDRESS))
                paired.performItemClick(paired.getAdapter().getView(i, null, paired), i, i);
        }
        int made = sockets.size();
        shadowActivity.receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        long start = System.currentTimeMillis();
        if (sockets.size() == made) { // no socket could be made: the attempt ends when the service drops it
            while (activity.bluetoothService.connectThread != null && System.currentTimeMillis() - start < 20000)
                Thread.sleep(1);
        } else {
            SocketShadow socket = lastSocket();
            while (socket.connector == null && System.currentTimeMillis() - start < 20000)
                Thread.sleep(1);
            socket.connector.join(20000);
        }
        settle();
    }

    static SocketShadow lastSocket() {
        return sockets.get(sockets.size() - 1);
    }

    /** The link drops, as when the instrument goes out of range: the app's reads and writes on it fail. */
    public static void breakLink() throws Exception {
        SocketShadow socket = lastSocket();
        socket.broken = true;
        socket.sink.close();
        settle();
    }

    /**
     * Disconnects through the options menu, then waits until the link's reading thread has seen
     * the closed socket and posted its messages, and runs them.
     */
    public static void disconnect(MainActivity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.distbt32);
        settle();
    }

    /** Waits for the reading threads of closed sockets to post their messages, then runs them. */
    private static void settle() throws InterruptedException {
        for (SocketShadow socket : sockets) {
            if (socket.poller != null && (socket.closed() || socket.broken))
                socket.poller.join(20000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plugs a USB-serial adapter with the given chip (UsbSerialManager.PROLIFIC, FTDI or UNKNOWN)
     * into the device, with a stand-in instrument of the given brand on its line.
     */
    public static SimulatedStation plugUsb(int chip, int brand) throws IOException {
        SimulatedStation station = new SimulatedStation(brand);
        PipedInputStream fromApp = new PipedInputStream(4096);
        PipedInputStream toApp = new PipedInputStream(4096);
        PipedOutputStream stationOut = new PipedOutputStream(toApp);
        station.attach(fromApp, stationOut);
        UsbSerialManager.plugIn(chip, toApp, new ServingOutputStream(fromApp, station));
        return station;
    }

    /** The app's side of the line: each write is answered by the station at once. */
    static class ServingOutputStream extends PipedOutputStream {
        final SimulatedStation station;

        ServingOutputStream(PipedInputStream sink, SimulatedStation station) throws IOException {
            super(sink);
            this.station = station;
        }

        @Override
        public void write(int b) throws IOException {
            super.write(b);
            station.serve();
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            super.write(b, off, len);
            station.serve();
        }
    }

    /** Gives the device the insecure RFCOMM socket that ConnectThread opens; with Bluetooth off there is none. */
    @Implements(BluetoothDevice.class)
    public static class DeviceShadow extends ShadowBluetoothDevice {
        @RealObject
        BluetoothDevice device;

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
                throw new IOException("Bluetooth is off");
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            SocketShadow shadow = Shadow.extract(socket);
            sockets.add(shadow);
            SimulatedStation station = stations.get(device.getAddress());
            if (station != null) {
                shadow.reachable = true;
                PipedInputStream fromApp = new PipedInputStream(4096);
                shadow.sink = fromApp;
                shadow.setOutputStream(new ServingOutputStream(fromApp, station));
                station.attach(fromApp, shadow.getInputStreamFeeder());
            }
            return socket;
        }
    }

    /**
     * ShadowBluetoothSocket's streams, with reads failing once the socket is closed or the link
     * broken, as a real socket's do, and connect failing when no stand-in is paired at that address; a zero-length read (ConnectedThread's poll) waits briefly instead of spinning.
     */
    @Implements(BluetoothSocket.class)
    public static class SocketShadow extends ShadowBluetoothSocket {
        private InputStream input;
        boolean reachable;
        volatile boolean broken;
        PipedInputStream sink;
        volatile Thread poller;
        volatile Thread connector;

        @Implementation
        @Override
        protected void connect() throws IOException {
            connector = Thread.currentThread();
            if (!reachable)
                throw new IOException("device not reachable");
            super.connect();
        }

        boolean closed() {
            return !isConnected();
        }

        @Implementation
        @Override
        protected InputStream getInputStream() {
            if (input == null) {
                input = new FilterInputStream(super.getInputStream()) {
                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        if (len == 0)
                            poller = Thread.currentThread();
                        if (!isConnected() || broken)
                            throw new IOException("socket closed");
                        if (len > 0)
                            return super.read(b, off, len);
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            throw new InterruptedIOException();
                        }
                        return 0;
                    }
                };
            }
            return input;
        }
    }
}
