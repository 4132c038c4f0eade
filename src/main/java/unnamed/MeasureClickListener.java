/*
 * Handles the Measure button. The instrument counts as connected when the Bluetooth service
 * reports state 3 or the USB service reports connection state 4, and either one is enough. A
 * connected instrument starts the dialog chain through confirmRoCheck; otherwise the noconnect1
 * and noconnect2 texts are shown on two lines.
 */
package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

class MeasureClickListener implements View.OnClickListener {
    final CalibrationFragment owner;

    MeasureClickListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        boolean stationConnected = false;
        if (((MainActivity) owner.getActivity()).bluetoothService != null) {
            if (((MainActivity) owner.getActivity()).bluetoothService.getState() == 3) {
                stationConnected = true;
            }
        }
        if (((MainActivity)owner.getActivity()).usbService != null) {
            if (((MainActivity)owner.getActivity()).usbService.getConnectionState() == 4) {
                stationConnected = true;
            }
        }

        if (!stationConnected) {
            String alert = String.format("%s\n%s",
                    owner.getResources().getString(R.string.noconnect1),
                    owner.getResources().getString(R.string.noconnect2));
            DialogHelper.showMessage(owner.getActivity(), alert);
        } else {
            owner.confirmRoCheck();
        }
    }
}
