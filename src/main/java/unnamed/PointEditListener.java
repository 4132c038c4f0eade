/*
 * Replaces the list entry whose name equals the edited point's name with the edited point, then
 * re-sorts. If no name matches, the list is left unchanged; the database is updated when
 * savePoints runs.
 */
package unnamed;

class PointEditListener
implements PointAddedCallback
{
  final PointListFragment fragment;

  PointEditListener(PointListFragment fragment)
  { this.fragment = fragment; }

  @Override
  // called when a point is modified in the point list
  public void onPointAdded(SurveyPoint pt)
  {
    for (int i = 0; i < fragment.pointAdapter.getCount(); i++)
    {
      SurveyPoint p = (SurveyPoint) fragment.pointAdapter.getItem(i);
      if (p.getName().equals(pt.getName()))
      {
        fragment.pointAdapter.remove(p);
        fragment.pointAdapter.add(pt);
        fragment.pointAdapter.sort(fragment.pointComparator);
        // Stops right after the swap, since the adapter's contents and order have just changed.
        break;
      }
    }
  }
}
