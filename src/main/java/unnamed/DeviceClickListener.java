/*
 * Handles a tap on a device row. It stops discovery and takes the last 17 characters of the row
 * text as the Bluetooth address. It then returns that address to the device list screen's caller
 * as a RESULT_OK extra and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradelio.toposurvey.demo.DeviceListActivity;

public class DeviceClickListener implements AdapterView.OnItemClickListener {

    final DeviceListActivity activity;

    public DeviceClickListener(DeviceListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A scan still in progress slows the connection the caller makes next, so it is stopped
        // first.
        DeviceListActivity.getBluetoothAdapter(activity).cancelDiscovery();
        String itemText = ((TextView) view).getText().toString();
        // the item text ends with the 17-character MAC address
        String address = itemText.substring(itemText.length() - 17);

        Intent intent = new Intent();
        intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
