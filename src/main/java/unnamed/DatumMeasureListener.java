package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Starts a new datum observation from the chosen occupied and target points, but only while an
 * instrument is connected.
 */
class DatumMeasureListener implements View.OnClickListener {
    final DatumSurveyFragment fragment;

    DatumMeasureListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onClick(View view) {
        // Spinner names are resolved against the full point list, which is reloaded from the
        // database on every click.
        ArrayList arraylist = (new PointDatabase(fragment.getActivity())).getAllPoints();
        SurveyPoint occupied = null;
        // Any exception here, such as from an empty spinner whose selected item is null, leaves
        // the point null so that the check below reports it.
        try {
            occupied = SurveyPoint.findByName(fragment.osSpinner.getSelectedItem().toString(), arraylist);
        } catch (Exception exception) {
        }
        SurveyPoint target = null;
        try {
            target = SurveyPoint.findByName(fragment.tgtSpinner.getSelectedItem().toString(), arraylist);
        } catch (Exception exception1) {
        }
        if (occupied == null || target == null) {
            DialogHelper.showMessage((MainActivity) fragment.getActivity(), fragment.getResources().getString(R.string.occtgterr));
            return;
        }
        double d1;
        double d2;
        boolean flag;
        boolean flag1;
        // A blank or non-numeric height falls back to 0.0 instead of blocking the measurement.
        try {
            d1 = Double.parseDouble(fragment.instHtEdit.getText().toString());
        } catch (NumberFormatException numberformatexception) {
            d1 = 0.0D;
        }
        try {
            d2 = Double.parseDouble(fragment.refHtEdit.getText().toString());
        } catch (NumberFormatException numberformatexception1) {
            d2 = 0.0D;
        }
        // The instrument counts as connected over Bluetooth (state 3) or USB (state 4)
        flag = false;
        if (((MainActivity) fragment.getActivity()).bluetoothService != null && ((MainActivity) fragment.getActivity()).bluetoothService.getState() == 3) {
            flag = true;
        }
        flag1 = flag;
        if (((MainActivity) fragment.getActivity()).usbService != null) {
            flag1 = flag;
            if (((MainActivity) fragment.getActivity()).usbService.getState() == 4) {
                flag1 = true;
            }
        }
        if (!flag1) {
            String s = String.format("%s\n%s", new Object[]{
                fragment.getResources().getString(R.string.noconnect1), fragment.getResources().getString(R.string.noconnect2)
            });
            DialogHelper.showMessage(fragment.getActivity(), s);
            return;
        } else {
            // Clearing before adding keeps exactly one observation in the adapter, and the confirm
            // listeners read it back from position 0.
            fragment.obsAdapter.clear();
            Observation observation = new Observation();
            observation.setReferenceName("");
            observation.setStationName(occupied.getName());
            observation.setTargetName(target.getName());
            observation.setInstrumentHeight(d1);
            observation.setTargetHeight(d2);
            observation.setComplete(false);
            observation.setDate(new Date());
            // Stage -1 means no face has been recorded yet. The face-left step sets it to 1 and
            // the face-right step sets it to 2.
            observation.setFacesMeasured(-1);
            // Unit names are looked up by the static indexes in MainActivity, so an index outside
            // the array throws here.
            observation.setAngleUnit(((MainActivity) fragment.getActivity()).angleUnitNames[MainActivity.angleUnits]);
            observation.setDistanceUnit(((MainActivity) fragment.getActivity()).distanceUnitNames[MainActivity.distanceUnits]);
            observation.setSurveyMethod(MainActivity.surveyMethod);
            fragment.obsAdapter.add(observation);
            fragment.confirmStation();
            return;
        }
    }
}
