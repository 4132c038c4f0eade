/*
 * Runs when the user confirms the delete-all prompt. It empties the point list adapter, deletes
 * every row from the point database, then redraws the right-hand map if one is shown.
 */
package unnamed;

import android.content.DialogInterface;

class ClearConfirmListener
implements DialogInterface.OnClickListener
{
  final PointListFragment fragment;

  ClearConfirmListener(PointListFragment fragment)
  { this.fragment = fragment; }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // delete points from the points table
    fragment.pointAdapter.clear();
    // clear the point database
    PointDatabase pdb = new PointDatabase(fragment.getActivity());
    pdb.deleteAllPoints();
    // refresh map
    MapFragment pm = (MapFragment)fragment.getFragmentManager().findFragmentByTag("FRAG_MAP_RIGHT");
    // The map fragment may be absent or hidden; only a visible one reloads its points and
    // repaints, which both nested checks ensure.
    if (pm != null)
      if (pm.isVisible())
      {
        pm.mapView.reloadPoints();
        pm.mapView.invalidate();
      }
  }
}
