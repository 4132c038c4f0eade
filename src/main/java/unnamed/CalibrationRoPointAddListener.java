package unnamed;

import android.widget.ArrayAdapter;

/**
 * Saves a new reference point and adds its name to all three spinners, re-sorting each one. Only
 * the RO spinner's selection moves to the new point, which computes the bearing.
 */
class CalibrationRoPointAddListener implements PointAddedCallback {
    final CalibrationFragment owner;

    CalibrationRoPointAddListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPointAdded(SurveyPoint p) {
        PointDatabase ptDB = new PointDatabase(owner.getActivity());
        ptDB.addPoint(p);
        ArrayAdapter adapter = (ArrayAdapter) owner.osSpinner.getAdapter();
        adapter.add(p.getName());
        adapter.sort(owner.numericComparator);
        adapter = (ArrayAdapter) owner.fsSpinner.getAdapter();
        adapter.add(p.getName());
        adapter.sort(owner.numericComparator);
        adapter = (ArrayAdapter) owner.roSpinner.getAdapter();
        adapter.add(p.getName());
        adapter.sort(owner.numericComparator);
        owner.roSpinner.setSelection(owner.findPosition(owner.roSpinner, p.getName()));
    }
}
