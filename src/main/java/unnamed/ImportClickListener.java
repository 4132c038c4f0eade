/*
 * Handles the import button by showing a message dialog built from string resources and titled
 * with the import string. Nothing is read or added to the point list.
 */
package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.R;

class ImportClickListener
implements View.OnClickListener
{
  final PointListFragment fragment;

  ImportClickListener(PointListFragment fragment)
  { this.fragment = fragment; }

    @Override
    public void onClick(View v)
    {
        DialogHelper.showMessage(fragment.getActivity(), fragment.getResources().getString(R.string.demonotavailable), fragment.getResources().getString(R.string.importtitle));
    }
}
