/*
 * Turns a point passed to the callback into a new observation on side 1 with status -1. It reads
 * OS, RO and both heights from the fragment. Only when both spinners have a selection does it add
 * the name to all three spinners, store the point and append the observation. It then enables
 * Measure and locks the OS and RO spinners and the instrument height, so later observations share
 * that setup while the reference height can still change.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.bradelio.toposurvey.demo.MainActivity;

import java.util.Date;

class SaveObservationListener implements PointAddedCallback {
    final CalibrationFragment owner;

    SaveObservationListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPointAdded(SurveyPoint point) {
        Observation observation = new Observation();

        String os = null;
        try {
            os = owner.osSpinner.getSelectedItem().toString();
        } catch (Exception ignored) {}
        String ro = null;
        try {
            ro = owner.roSpinner.getSelectedItem().toString();
        } catch (Exception ignored) {}
        // A height that does not parse, such as an empty field, is recorded as 0.
        double iHt = 0;
        try {
            iHt = Double.parseDouble(owner.instHeightField.getText().toString());
        } catch (NumberFormatException ignored) {}
        double rHt = 0;
        try {
            rHt = Double.parseDouble(owner.refHeightField.getText().toString());
        } catch (NumberFormatException ignored) {}

        // With either selection missing nothing happens at all: the point is neither listed nor
        // stored.
        if (os != null && ro != null) {
            ArrayAdapter adapter = (ArrayAdapter) owner.roSpinner.getAdapter();
            adapter.add(point.getName());
            // Each spinner is re-sorted after the add, which can move existing names to new
            // positions.
            adapter.sort(owner.numericComparator);
            adapter = (ArrayAdapter) owner.osSpinner.getAdapter();
            adapter.add(point.getName());
            adapter.sort(owner.numericComparator);
            adapter = (ArrayAdapter) owner.fsSpinner.getAdapter();
            adapter.add(point.getName());
            adapter.sort(owner.numericComparator);

            observation.setReferenceName(ro);
            observation.setStationName(os);
            observation.setTargetName(point.getName());
            observation.setCrossed(false);
            observation.setDate(new Date());
            // Stays -1 until the RO check in CalibrationRoCheckListener sets it to 0.
            observation.setStatus(-1);
            observation.setInstrumentHeight(iHt);
            observation.setTargetHeight(rHt);
            observation.setSide(1);
            observation.setAngleUnit(((MainActivity)owner.getActivity()).angleUnitNames[((MainActivity)owner.getActivity()).angleUnits]);
            observation.setDistanceUnit(((MainActivity)owner.getActivity()).distanceUnitNames[((MainActivity)owner.getActivity()).distanceUnits]);
            observation.setSurveyMethod(MainActivity.surveyMethod);
            PointDatabase pdb = new PointDatabase(owner.getActivity());
            pdb.addPoint(point);
            owner.observationAdapter.add(observation);
            owner.measureButton.setEnabled(true);
            owner.osSpinner.setEnabled(false);
            owner.roSpinner.setEnabled(false);
            owner.instHeightField.setEnabled(false);
        }
    }
}
