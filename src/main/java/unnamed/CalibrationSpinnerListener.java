/*
 * Reacts to a new selection in any of the three spinners, telling them apart by view id. An OS
 * choice rebuilds and preselects the RO spinner and unlocks the remaining controls. An RO choice,
 * when an OS is also found, computes the OS-to-RO bearing into the fragment's horizontalAngle,
 * bearingUnit and bearing label for the later checks.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;

class CalibrationSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CalibrationFragment owner;

    CalibrationSpinnerListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Points are reloaded from the database on every selection, so names added since the
        // spinners were filled can still be resolved.
        PointDatabase thePoints = new PointDatabase(owner.getActivity());
        ArrayList points = thePoints.getAllPoints();
        ObservationDatabase obsDB = new ObservationDatabase(owner.getActivity());
        obsDB.getObservations();

        SurveyPoint osSelected = null;
        // The OS point is looked up for every event because the RO branch needs it too; an
        // exception, such as from a spinner with nothing selected, leaves it null.
        try {
            String name = owner.osSpinner.getSelectedItem().toString();
            osSelected = SurveyPoint.findByName(name, points);
        } catch (Exception ignored) {}

        if (parent.getId() == owner.osSpinner.getId() && osSelected != null)  {
            // The RO spinner is rebuilt without the leading blank, so the OS choice makes an RO
            // preselected: the first name in the sorted spinner that differs from the OS. If there
            // is none, it stays at position 0.
            owner.roSpinner = owner.createSpinner(owner.rootView, R.id.ro, points, 0, false);
            for (int nn = 0; nn < owner.roSpinner.getCount(); nn++) {
                if (!osSelected.getName().equals(owner.roSpinner.getItemAtPosition(nn))) {
                    owner.roSpinner.setSelection(nn);
                    break;
                }
            }

            // Unlocks the RO and FS spinners and the FS and RO buttons; a later OS change never
            // locks them again.
            owner.roSpinner.setEnabled(true);
            owner.fsSpinner.setEnabled(true);
            owner.fsButton.setEnabled(true);
            owner.roButton.setEnabled(true);
        }
        if (parent.getId() == owner.roSpinner.getId()) {
            SurveyPoint roSelected = null;
            try {
                String name = owner.roSpinner.getSelectedItem().toString();
                roSelected = SurveyPoint.findByName(name, points);
            } catch (Exception ignored) {}

            // When either name fails to resolve nothing changes, so the previous angle and label
            // stay.
            if (roSelected != null && osSelected != null) {
                // calculate bearing
                double x1 = osSelected.getEasting();
                double y1 = osSelected.getNorthing();
                double x2 = roSelected.getEasting();
                double y2 = roSelected.getNorthing();
                // Element 0 of the inverse result is used as the bearing, expressed in the current
                // angle unit (degrees as D.MMSS).
                String unit = ((MainActivity)owner.getActivity()).angleUnitNames[((MainActivity)owner.getActivity()).angleUnits];
                double bearing = GeoMath.inverse(x1, y1, x2, y2, unit)[0];
                owner.horizontalAngle = GeoMath.normalizeAngle(bearing, unit);
                if (unit.charAt(0) == 'd') owner.horizontalAngle = GeoMath.degreesToDms(owner.horizontalAngle);
                String txt = GeoMath.formatAngle(owner.horizontalAngle, ((MainActivity)owner.getActivity()).angleUnitNames[((MainActivity)owner.getActivity()).angleUnits]);
                // Recorded with the angle so the later checks convert and compare in the unit the
                // angle was computed in, even if the activity's unit setting changes afterwards.
                owner.bearingUnit = ((MainActivity)owner.getActivity()).angleUnitNames[((MainActivity)owner.getActivity()).angleUnits];
                owner.bearingLabel.setText(txt);
            }
        }
        if (parent.getId() == owner.fsSpinner.getId()) {
            try {
                String name = owner.fsSpinner.getSelectedItem().toString();
                SurveyPoint.findByName(name, points);
            } catch (Exception ignored) {}
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
