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
     * spinner. Sorting happens before selection, so the index matches.
     */
    public void onPointAdded(SurveyPoint point) {
      new PointDatabase(owner.context).addPoint(point);
      ArrayAdapter adapter = (ArrayAdapter) owner.roSpinner.getAdapter();
      adapter.add(point.getName());
      adapter.sort(owner.pointComparator);
      adapter = (ArrayAdapter) owner.osSpinner.getAdapter();
      adapter.add(point.getName());
      adapter.sort(owner.pointComparator);
      owner.osSpinner.setSelection(this.owner.findLastPosition(owner.osSpinner, point.getName()));
    }
}
