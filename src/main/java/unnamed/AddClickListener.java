package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

class AddClickListener
implements View.OnClickListener
{
  final PointListFragment fragment;

  AddClickListener(PointListFragment fragment)
  { this.fragment = fragment; }

  @Override
  public void onClick(View view)
  {
    // restrict the number of points stored in the database
    PointDatabase db = new PointDatabase(fragment.getActivity());
    // Counts database rows, not list rows. Points deleted from the list still count until the next
    // savePoints.
    if(db.getPointCount() >= MainActivity.pointLimit)
      DialogHelper.showMessage(fragment.getActivity(), String.format(fragment.getResources().getString(R.string.pointlimit), MainActivity.pointLimit), fragment.getResources().getString(R.string.message));
    else
    {
      // create a new point picker dialog in "add" mode and display it
      fragment.pointDialog = new PointPickerDialog(fragment.getActivity(), 1, "", fragment.getPoints(), fragment.pointAddedListener);
      fragment.pointDialog.show();
    }
  }
}
