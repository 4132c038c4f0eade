/*
 * Handles the choice made in a point row's action menu, using the row position captured when the
 * row was tapped. Index 0 opens the point picker in mode 2 with the point's name and the
 * edited-point callback. Index 1 removes the point from the list adapter. Any other index asks for
 * confirmation before clearing all points.
 */
package unnamed;

import android.content.DialogInterface;

import com.bradelio.toposurvey.demo.R;

class ItemActionListener
implements DialogInterface.OnClickListener
{
  final ItemClickListener itemClickListener;
  final int position;

  ItemActionListener(ItemClickListener itemClickListener, int position)
  {
    this.itemClickListener = itemClickListener;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int chosenItem)
  {
    if (chosenItem == 0)
    { // open item for edit
      SurveyPoint point = (SurveyPoint)itemClickListener.fragment.pointAdapter.getItem(position);
      itemClickListener.fragment.pointDialog = new PointPickerDialog(itemClickListener.fragment.getActivity(), 2, point.getName(), itemClickListener.fragment.getPoints(), itemClickListener.fragment.pointEditedListener);
      itemClickListener.fragment.pointDialog.show();
    }
    else if (chosenItem == 1)
    {
      // remove item from table
      SurveyPoint point = (SurveyPoint)itemClickListener.fragment.pointAdapter.getItem(position);
      // Only the adapter changes here; the database catches up when the fragment's savePoints
      // rewrites the table on pause.
      itemClickListener.fragment.pointAdapter.remove(point);
    }
    else
      // clear all records from the table
      DialogHelper.showConfirm(itemClickListener.fragment.getActivity(), itemClickListener.fragment.getResources().getString(R.string.deleteallrecord), itemClickListener.fragment.getResources().getString(R.string.warning), itemClickListener.fragment.clearConfirmListener, null);
  }
}
