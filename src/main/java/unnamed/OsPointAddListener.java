package unnamed;

import android.widget.ArrayAdapter;

class OsPointAddListener
        implements PointAddedCallback {
    final SetupDialog owner;

    OsPointAddListener(SetupDialog owner) {
      this.owner = owner;
    }

    /**
     * Stores the new point and adds it to both spinners, selecting it only in the occupied-station
     * spinner. Sorting happens before selection, so the index matches. The reference spinner keeps
     * its chosen name, which sorting may move to another position.
     */
    public void onPointAdded(SurveyPoint point) {
      new PointDatabase(owner.context).addPoint(point);
      Object reference = owner.roSpinner.getSelectedItem();
      ArrayAdapter adapter = (ArrayAdapter) owner.roSpinner.getAdapter();
      adapter.add(point.getName());
      adapter.sort(owner.pointComparator);
      if (reference != null)
        owner.roSpinner.setSelection(this.owner.findLastPosition(owner.roSpinner, reference.toString()));
      adapter = (ArrayAdapter) owner.osSpinner.getAdapter();
      adapter.add(point.getName());
      adapter.sort(owner.pointComparator);
      owner.osSpinner.setSelection(this.owner.findLastPosition(owner.osSpinner, point.getName()));
    }
}
