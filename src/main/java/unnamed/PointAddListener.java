/*
 * Callback for a point created in the point picker. It inserts the point into the list, re-sorts
 * it, rewrites the whole point table through savePoints and then redraws a visible map.
 */
package unnamed;

class PointAddListener
implements PointAddedCallback
{
  final PointListFragment fragment;

  PointAddListener(PointListFragment fragment)
  { this.fragment = fragment; }

  @Override
  // called when a point is inserted into the point list
  public void onPointAdded(SurveyPoint pt)
  {
    fragment.pointAdapter.add(pt);
    fragment.pointAdapter.sort(fragment.pointComparator);
    fragment.savePoints();
    // refresh map
    MapFragment pm = (MapFragment)fragment.getFragmentManager().findFragmentByTag("FRAG_MAP_RIGHT");
    if (pm != null)
      if (pm.isVisible())
      {
        pm.mapView.reloadPoints();
        pm.mapView.invalidate();
      }
  }
}
