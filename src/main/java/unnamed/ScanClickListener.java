/*
 * Scan button handler that starts discovery through the device list screen and hides the button. A
 * hidden button takes no clicks, so no second scan can be started from it.
 */
package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.DeviceListActivity;

public class ScanClickListener implements View.OnClickListener {

    final DeviceListActivity activity;

    public ScanClickListener(DeviceListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeviceListActivity.startDiscovery(activity);
        view.setVisibility(View.GONE);
    }

}
