/*
 * Shows the paired Bluetooth devices and the devices found by a scan, and returns the one the user
 * picks. onCreate sets the layout and a cancelled default result, then wires the scan button and
 * both lists. It registers the discovery receiver and, when an adapter exists, fills the paired
 * list once. Later results from a scan go into newDevicesAdapter, which the static accessors hand
 * to the helper classes. The receiver is registered in onCreate and unregistered in onDestroy, so
 * the two always come as a pair.
 */
package com.bradelio.toposurvey.demo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Set;

import unnamed.DeviceClickListener;
import unnamed.DiscoveryReceiver;
import unnamed.ScanClickListener;

/**
 * Lists the paired devices and, after a scan, the devices found nearby, each as "name\naddress".
 * Picking one returns its address in EXTRA_DEVICE_ADDRESS with RESULT_OK (DeviceClickListener).
 */
public class DeviceListActivity extends Activity {

    /**
     * Key under which the picked address is put in the result intent; callers read the address
     * back with this same string.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<String> newDevicesAdapter;
    /**
     * Built when the object is created so that onCreate can register it and onDestroy can
     * unregister the same instance.
     */
    private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before setContentView, so this must come first; it
        // enables the title-bar spinner that startDiscovery turns on.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.device_list);
        // Backing out returns RESULT_CANCELED, which MainActivity ignores.
        setResult(Activity.RESULT_CANCELED);

        Button scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new ScanClickListener(this));

        ArrayAdapter<String> pairedDevicesAdapter = new ArrayAdapter<String>(this,
                R.layout.device_name);
        // Kept as a field because scan results arrive later, while the paired adapter is filled
        // once here and stays local.
        newDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        // Both lists get the same kind of listener, so a pick from either list returns its result
        // the same way.
        pairedListView.setOnItemClickListener(new DeviceClickListener(this));

        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(new DeviceClickListener(this));

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registration comes before the adapter check, so even when onCreate finishes early the
        // unregister in onDestroy has a matching registration.
        registerReceiver(discoveryReceiver, filter);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth: say so, as MainActivity does at start, and close
            Toast.makeText(this, getResources().getString(R.string.nobluetooth), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // The paired-devices header is only made visible when there is at least one bonded device;
        // with none, a single placeholder row is shown instead.
        if (pairedDevices.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            pairedDevicesAdapter.add(getResources().getText(R.string.none_paired).toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when onCreate stopped at the no-Bluetooth branch, so discovery is
        // cancelled only when one exists.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Unconditional, because registration in onCreate happens on every path.
        unregisterReceiver(discoveryReceiver);
    }

    /**
     * Static getters give classes outside this one access to the private fields.
     */
    public static BluetoothAdapter getBluetoothAdapter(DeviceListActivity activity) {
        return activity.bluetoothAdapter;
    }

    public static ArrayAdapter<String> getNewDevicesAdapter(DeviceListActivity activity) {
        return activity.newDevicesAdapter;
    }

    /**
     * Shows the scanning title and the new-devices header, then restarts discovery; its results
     * arrive at DiscoveryReceiver.
     */
    public static void startDiscovery(DeviceListActivity activity) {
        activity.setProgressBarIndeterminateVisibility(true);
        activity.setTitle(R.string.scanning);
        activity.findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
        // A running scan is cancelled first so that startDiscovery always begins a fresh scan;
        // this assumes the adapter is non-null, which holds once onCreate passed its check.
        if (activity.bluetoothAdapter.isDiscovering()) {
            activity.bluetoothAdapter.cancelDiscovery();
        }
        activity.bluetoothAdapter.startDiscovery();
    }
}
