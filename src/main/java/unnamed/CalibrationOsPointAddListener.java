package unnamed;

import android.widget.ArrayAdapter;

/**
 * Saves the point and adds its name to all three spinners, re-sorting each one. Only the OS
 * spinner's selection moves to the new point; the RO spinner keeps its chosen name.
 */
class CalibrationOsPointAddListener implements PointAddedCallback {
    final CalibrationFragment owner;

    CalibrationOsPointAddListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPointAdded(SurveyPoint p) {
        PointDatabase ptDB = new PointDatabase(owner.getActivity());
        ptDB.addPoint(p);
        Object reference = owner.roSpinner.getSelectedItem();
        ArrayAdapter adapter = (ArrayAdapter) owner.roSpinner.getAdapter();
        adapter.add(p.getName());
        adapter.sort(owner.numericComparator);
        if (reference != null)
            owner.roSpinner.setSelection(owner.findPosition(owner.roSpinner, reference.toString()));
        adapter = (ArrayAdapter) owner.osSpinner.getAdapter();
        adapter.add(p.getName());
        adapter.sort(owner.numericComparator);
        // select the added point
        owner.osSpinner.setSelection(owner.findPosition(owner.osSpinner, p.getName()));
        adapter = (ArrayAdapter) owner.fsSpinner.getAdapter();
        adapter.add(p.getName());
        adapter.sort(owner.numericComparator);
    }
}
