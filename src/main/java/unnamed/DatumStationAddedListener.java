/*
 * Receives a point created in the station picker, saves it to PointDatabase, adds its name to both
 * the occupied and target spinners, and selects it as the occupied station.
 */
package unnamed;

import android.widget.ArrayAdapter;

class DatumStationAddedListener implements PointAddedCallback {
    final DatumSurveyFragment fragment;

    DatumStationAddedListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onPointAdded(SurveyPoint point) {
        (new PointDatabase(fragment.getActivity())).addPoint(point);
        ArrayAdapter adapter = (ArrayAdapter)fragment.osSpinner.getAdapter();
        adapter.add(point.getName());
        adapter.sort(fragment.nameComparator);
        // The target selection is captured by name before the add and sort shift positions, then
        // restored by looking the name up again.
        String targetName = null;
        if (fragment.tgtSpinner.getCount() > 0)
            try
            {
                targetName = fragment.tgtSpinner.getSelectedItem().toString();
            }
            catch (Exception ex) { }
        adapter = (ArrayAdapter)fragment.tgtSpinner.getAdapter();
        adapter.add(point.getName());
        adapter.sort(fragment.nameComparator);
        if (targetName != null)
            fragment.tgtSpinner.setSelection(fragment.findSpinnerIndex(fragment.tgtSpinner, targetName));
        fragment.osSpinner.setSelection(fragment.findSpinnerIndex(fragment.osSpinner, point.getName()));
    }
}
