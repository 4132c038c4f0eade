package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;

/**
 * Handles selection in both SetupDialog spinners, telling them apart by view id.
 */
class SpinnerSelectionListener
        implements AdapterView.OnItemSelectedListener {
  final SetupDialog owner;

  SpinnerSelectionListener(SetupDialog owner) {
    this.owner = owner;
  }

  public void onItemSelected(AdapterView parent, View view, int pos, long id) {
    ArrayList points = new PointDatabase(owner.context).getAllPoints();
    new ObservationDatabase(this.owner.context).getObservations();
    SurveyPoint osPoint = null;
    // No selection or a failed lookup leaves osPoint null.
    try {
      osPoint = SurveyPoint.findByName(owner.osSpinner.getSelectedItem().toString(), points);
    } catch(Exception e) {
        ;
    }
    // When the occupied station changes, rebuild the reference spinner, preselecting the first other point
    if(parent.getId() == owner.osSpinner.getId()) {
      if (osPoint != null) {
        // createSpinner finds the same view by id, so the listener set in initViews stays
        // attached. This rebuild drops the blank entry and sorts the names.
        owner.roSpinner = owner.createSpinner(R.id.ro, points, 0, false);
        // Picks the first name in the spinner that differs from the occupied station. If none
        // differs, position 0 stays.
        for (int i = 0; i < owner.roSpinner.getCount(); i++) {
          String pointName = osPoint.getName();
          if (pointName.equals(owner.roSpinner.getItemAtPosition(i))) {
            continue;
          }
          owner.roSpinner.setSelection(i);
          break;
        }
        owner.roSpinner.setEnabled(true);
        owner.roButton.setEnabled(true);
      }
    }

    if(parent.getId() == owner.roSpinner.getId()) {
      SurveyPoint roPoint = null;
      try {
        roPoint = SurveyPoint.findByName(owner.roSpinner.getSelectedItem().toString(), points);
      } catch(Exception e) {
          ;
      }
      // A bearing needs both points. The angle units in use are recorded with it, so the confirm
      // listeners send the angle in those same units.
      if ((roPoint != null) && (osPoint != null)) {
        double east1 = osPoint.getEasting();
        double north1 = osPoint.getNorthing();
        double east2 = roPoint.getEasting();
        double north2 = roPoint.getNorthing();
        String unit = ((MainActivity) owner.context).angleUnitNames[MainActivity.angleUnits];
        double[] results = GeoMath.inverse(east1, north1, east2, north2, unit);
        // Element 0 of the inverse result is normalized, and decimal degrees turned to D.MMSS,
        // before it is shown and stored.
        owner.bearing = GeoMath.normalizeAngle(results[0], unit);
        if (unit.charAt(0) == 'd') owner.bearing = GeoMath.degreesToDms(owner.bearing);
        String bearingText = GeoMath.formatAngle(owner.bearing, ((MainActivity) owner.context).angleUnitNames[MainActivity.angleUnits]);
        owner.units = ((MainActivity) owner.context).angleUnitNames[MainActivity.angleUnits];
        owner.bearingLabel.setText(bearingText);
        owner.setButton.setEnabled(true);
      }
    }
  }

  public void onNothingSelected(AdapterView parent) {
  }
}
