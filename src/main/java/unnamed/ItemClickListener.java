/*
 * Opens a cancelable menu when a point row is tapped, offering edit, delete and delete-all. The
 * tapped position goes to ItemActionListener, whose item indices 0, 1 and 2 follow the order of
 * this array.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.bradelio.toposurvey.demo.R;

class ItemClickListener
implements AdapterView.OnItemClickListener
{
  final PointListFragment fragment;

  ItemClickListener(PointListFragment fragment)
  { this.fragment = fragment; }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    AlertDialog.Builder adb = new AlertDialog.Builder(fragment.getActivity())
    .setIcon(0)
    .setTitle(fragment.getResources().getString(R.string.select))
    .setCancelable(true)
    .setItems(new String[] {fragment.getResources().getString(R.string.edit), fragment.getResources().getString(R.string.delete), fragment.getResources().getString(R.string.deleteall)}, new ItemActionListener(this, position));
    adb.create().show();
  }
}
