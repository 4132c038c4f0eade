package unnamed;

import android.widget.ArrayAdapter;

class DatumTargetAddedListener
implements PointAddedCallback
{
  final DatumSurveyFragment fragment;

  DatumTargetAddedListener(DatumSurveyFragment fragment)
  { this.fragment = fragment; }

  @Override
  // stores a new point in the database and adds it to both spinners
  public void onPointAdded(SurveyPoint pt)
  {
    PointDatabase pb = new PointDatabase(fragment.getActivity());
    // Writes the point to the database at once, then adds its name to both spinners.
    pb.addPoint(pt);
    // sets the selected spinner items after adding the point
    String osItem = null;
    // The station selection is remembered by name because sorting can move it. With an empty
    // spinner, nothing is restored.
    if (fragment.osSpinner.getCount() > 0)
      try { osItem = fragment.osSpinner.getSelectedItem().toString(); } catch (Exception ex) {}
    ArrayAdapter<String> aa = (ArrayAdapter<String>) fragment.osSpinner.getAdapter();
    aa.add(pt.getName());
    aa.sort(fragment.nameComparator);
    if (osItem != null)
      fragment.osSpinner.setSelection(fragment.findSpinnerIndex(fragment.osSpinner, osItem));

    // sets the selected spinner items after adding the point
    aa = (ArrayAdapter<String>) fragment.tgtSpinner.getAdapter();
    aa.add(pt.getName());
    aa.sort(fragment.nameComparator);
    // The target spinner selects the newly added point.
    fragment.tgtSpinner.setSelection(fragment.findSpinnerIndex(fragment.tgtSpinner, pt.getName()));
  }
}
