/*
 * Reacts to a new selection in either point spinner of the datum survey screen. It looks up both
 * selected names among the stored points and, when both are found, passes their eastings and
 * northings and the current angle unit name to GeoMath.inverse. Selections from any other spinner
 * are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bradelio.toposurvey.demo.MainActivity;

import java.util.ArrayList;

class DatumSpinnerListener
implements AdapterView.OnItemSelectedListener
{
  final DatumSurveyFragment fragment;

  DatumSpinnerListener(DatumSurveyFragment fragment)
  { this.fragment = fragment; }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    PointDatabase pb = new PointDatabase(fragment.getActivity());
    ArrayList points = pb.getAllPoints();

    if ((parent.getId() == fragment.osSpinner.getId()) || (parent.getId() == fragment.tgtSpinner.getId()))
    { // compute bearing/distance between the selected points
      SurveyPoint pt1 = null, pt2 = null;
      // Each lookup is wrapped because an empty spinner has no selected item to call toString on;
      // a failure leaves the point null and skips the computation.
      try { pt1 = SurveyPoint.findByName(fragment.osSpinner.getSelectedItem().toString(), points); } catch (Exception ex) {}
      try { pt2 = SurveyPoint.findByName(fragment.tgtSpinner.getSelectedItem().toString(), points); } catch (Exception ex) {}
      if ((pt1 != null) && (pt2 != null))
      {
        String[] units1 = ((MainActivity)fragment.getActivity()).angleUnitNames;
        // MainActivity.angleUnits is used as an index into the activity's array of angle unit
        // names.
        String au1 = units1[MainActivity.angleUnits];
        GeoMath.inverse(pt1.getEasting(), pt1.getNorthing(),
                          pt2.getEasting(), pt2.getNorthing(), au1);
      }
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {}
}
