/*
 * Saves a newly created reference point and adds its name to both spinners, each sorted
 * afterwards. The new point is selected only in the reference spinner, and its index is found
 * after sorting so it matches.
 */
package unnamed;

import android.widget.ArrayAdapter;

class RoPointAddListener
        implements PointAddedCallback {
  final SetupDialog owner;

  RoPointAddListener(SetupDialog owner) {
    this.owner = owner;
  }

  public void onPointAdded(SurveyPoint point) {
      new PointDatabase(owner.context).addPoint(point);
      ArrayAdapter adapter = (ArrayAdapter) owner.roSpinner.getAdapter();
      adapter.add(point.getName());
      adapter.sort(owner.pointComparator);
      owner.roSpinner.setSelection(this.owner.findLastPosition(owner.roSpinner, point.getName()));
      adapter = (ArrayAdapter) owner.osSpinner.getAdapter();
      adapter.add(point.getName());
      adapter.sort(owner.pointComparator);
  }
}
