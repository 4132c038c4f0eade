/*
 * Starts a datum measurement when the measure button is clicked. It looks up the occupied and
 * target points chosen in the fragment's spinners, reads the instrument and target heights, and
 * checks that an instrument is connected. If all of these succeed, it replaces the contents of
 * obsAdapter with one new incomplete observation and calls confirmStation. That call begins the
 * dialog sequence that DatumFaceLeftListener and DatumFaceRightListener complete by editing the
 * observation at position 0.
 */
package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Date;

class DatumMeasureListener implements View.OnClickListener {
    final DatumSurveyFragment fragment;

    DatumMeasureListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onClick(View view) {
        ArrayList points = (new PointDatabase(fragment.getActivity())).getAllPoints();
        SurveyPoint occupied = null;
        try {
            // Any exception here, such as a spinner with no selected item, is swallowed and leaves
            // the point null, which the check below reports.
            occupied = SurveyPoint.findByName(fragment.osSpinner.getSelectedItem().toString(), points);
        } catch (Exception ex) {
        }
        SurveyPoint target = null;
        try {
            target = SurveyPoint.findByName(fragment.tgtSpinner.getSelectedItem().toString(), points);
        } catch (Exception ex) {
        }
        if (occupied == null || target == null) {
            DialogHelper.showMessage(fragment.getActivity(), fragment.getResources().getString(R.string.occtgterr));
            return;
        }
        double instrumentHeight;
        double targetHeight;
        boolean bluetoothConnected;
        boolean connected;
        try {
            // Text that does not parse, including an empty field, falls back to a height of 0.0;
            // the target height below follows the same rule.
            instrumentHeight = Double.parseDouble(fragment.instHtEdit.getText().toString());
        } catch (NumberFormatException ex) {
            instrumentHeight = 0.0D;
        }
        try {
            targetHeight = Double.parseDouble(fragment.refHtEdit.getText().toString());
        } catch (NumberFormatException ex) {
            targetHeight = 0.0D;
        }
        // The instrument counts as connected over Bluetooth (state 3) or USB (state 4)
        bluetoothConnected = false;
        if (((MainActivity) fragment.getActivity()).bluetoothService != null && ((MainActivity) fragment.getActivity()).bluetoothService.getState() == 3) {
            bluetoothConnected = true;
        }
        // connected starts from the Bluetooth result, and only a USB service in state 4 can raise
        // it to true; the USB check never clears a Bluetooth connection.
        connected = bluetoothConnected;
        if (((MainActivity) fragment.getActivity()).usbService != null) {
            connected = bluetoothConnected;
            if (((MainActivity) fragment.getActivity()).usbService.getState() == 4) {
                connected = true;
            }
        }
        if (!connected) {
            String message = String.format("%s\n%s", new Object[]{
                fragment.getResources().getString(R.string.noconnect1), fragment.getResources().getString(R.string.noconnect2)
            });
            DialogHelper.showMessage(fragment.getActivity(), message);
            return;
        } else {
            // Clearing first keeps exactly one observation in the adapter, which the face
            // listeners rely on when they take item 0.
            fragment.obsAdapter.clear();
            Observation observation = new Observation();
            observation.setReferenceName("");
            observation.setStationName(occupied.getName());
            observation.setTargetName(target.getName());
            observation.setInstrumentHeight(instrumentHeight);
            observation.setTargetHeight(targetHeight);
            observation.setComplete(false);
            observation.setDate(new Date());
            // A value of -1 marks that no face has been measured yet; the face listeners later set
            // it to 1 or 2.
            observation.setFacesMeasured(-1);
            // The unit names come from the activity's name arrays, indexed by its static unit
            // selections, and the survey method is captured now so the observation keeps the
            // method in force when it was started.
            observation.setAngleUnit(((MainActivity) fragment.getActivity()).angleUnitNames[MainActivity.angleUnits]);
            observation.setDistanceUnit(((MainActivity) fragment.getActivity()).distanceUnitNames[MainActivity.distanceUnits]);
            observation.setSurveyMethod(MainActivity.surveyMethod);
            fragment.obsAdapter.add(observation);
            fragment.confirmStation();
            return;
        }
    }
}
