/*
 * Receives Bluetooth discovery broadcasts for the device list screen. Each found device that is
 * not bonded is added to the new-devices list as its name, a newline and its address, the shape
 * DeviceClickListener slices the address from. When discovery finishes, it hides the progress
 * indicator, resets the title, and adds a "none found" row if the list is still empty.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradelio.toposurvey.demo.DeviceListActivity;
import com.bradelio.toposurvey.demo.R;

public class DiscoveryReceiver extends BroadcastReceiver {

    final DeviceListActivity activity;

    public DiscoveryReceiver(DeviceListActivity activity){
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device;
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            device = (BluetoothDevice) intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bonded devices are skipped, so only unpaired devices enter this list.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                DeviceListActivity.getNewDevicesAdapter(activity).add(
                        device.getName() + "\n" + device.getAddress());
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            activity.setProgressBarIndeterminateVisibility(false);
            activity.setTitle(R.string.select_device);
            // The count is checked only once discovery ends, so the placeholder row is never mixed
            // with devices found during the scan.
            if (DeviceListActivity.getNewDevicesAdapter(activity).getCount() == 0) {
                CharSequence noDevices = activity.getResources().getText(
                        R.string.none_found);
                DeviceListActivity.getNewDevicesAdapter(activity).add(noDevices.toString());
            }
        }
    }
}
