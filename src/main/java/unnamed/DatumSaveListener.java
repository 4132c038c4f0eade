/*
 * Handles the save button of the datum survey screen. It takes the first observation in the table
 * and stores a copy as an observation record tagged with the current survey method. When a slope
 * distance was measured, it computes the target point's coordinates from the station point and
 * writes both points back. It then closes the fragment and redraws a visible map. Points are found
 * by name in the list loaded at the start of the click, so station and target must already exist
 * in the point database for coordinates to be computed.
 */
package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Date;

class DatumSaveListener
implements View.OnClickListener
{
  final DatumSurveyFragment fragment;

  DatumSaveListener(DatumSurveyFragment fragment)
  { this.fragment = fragment; }

  @Override
  public void onClick(View v)
  {
    PointDatabase pdb = new PointDatabase(fragment.getActivity());
    // Loaded before the table check so that station and target can be looked up by name further
    // down.
    ArrayList points = pdb.getAllPoints();
    if ((fragment.obsAdapter.getCount() > 0))
    {
      // Only the first row of the table is read; any later rows are not stored.
      Observation obs = (Observation) fragment.obsAdapter.getItem(0);

      // stores the observation into the database
      ObservationDatabase db = new ObservationDatabase(fragment.getActivity());
      SurveyPoint spt = null; // station point
      SurveyPoint cpt = null; // target point
      // Copies the measured face-left, face-right and averaged values into a new record; several
      // numeric slots are filled with zero and the timestamp is the moment of saving.
      Observation record = new Observation("", obs.getStationName(), obs.getTargetName(),
                                      obs.getAngleUnit(), obs.getDistanceUnit(), 0, obs.getInstrumentHeight(), obs.getTargetHeight(), obs.getHaLeft(),
                                      obs.getHaRight(), 0,
                                      0, obs.getVaLeft(), obs.getVaRight(), obs.getSlopeDistLeft(),
                                      obs.getSlopeDistRight(), obs.getHorizDistLeft(), obs.getHorizDistRight(), obs.getHorizontalAngle(), obs.getVerticalAngle(),
                                      obs.getSlopeDistance(), obs.getHorizontalDistance(), 0, 0, 0,
                                      new Date(), obs.getFacesMeasured());
      record.setSurveyMethod(MainActivity.surveyMethod);
      db.addObservation(record);

      // compute and store the target point coordinates
      if (obs.getSlopeDistance() > 0.0001)
      {
        // Reached only when the slope distance exceeds 0.0001; shorter or zero distances save the
        // observation but leave both points untouched.
        spt = SurveyPoint.findByName(obs.getStationName(), points);
        cpt = SurveyPoint.findByName(obs.getTargetName(), points);
        if ((spt != null) && (cpt != null))
        {
          if (spt.getStatus() == 0) spt.setStatus(1); // mark the station point if it has no status yet
          pdb.updatePoint(spt);
          // compute coordinate differences using the functions of the GeoMath class
          double horizAngle = obs.getHorizontalAngle(), vertAngle = obs.getVerticalAngle();
          // Angle units starting with 'd' go through GeoMath.dmsToDegrees first. Other units
          // pass through unchanged.
          horizAngle = (obs.getAngleUnit().charAt(0) == 'd') ? GeoMath.dmsToDegrees(obs.getHorizontalAngle()) : obs.getHorizontalAngle();
          vertAngle = (obs.getAngleUnit().charAt(0) == 'd') ? GeoMath.dmsToDegrees(obs.getVerticalAngle()) : obs.getVerticalAngle();
          // Index 0 of the result is the easting offset and index 1 the northing offset, each
          // added to the station's coordinates below.
          double[] coords = GeoMath.polarDeltas(horizAngle, obs.getHorizontalDistance(), obs.getAngleUnit());
          // Status 2 marks the target as computed, while the station is raised to 1 only if it had
          // status 0.
          cpt.setStatus(2);
          cpt.setEasting(spt.getEasting() + coords[0]);
          cpt.setNorthing(spt.getNorthing() + coords[1]);
          // Elevation = station elevation + instrument height + vertical difference − target
          // height; for example 100 + 1.5 + 2.0 − 1.8 = 101.7.
          cpt.setElevation(spt.getElevation() + obs.getInstrumentHeight() + GeoMath.verticalDifference(vertAngle, obs.getSlopeDistance(), obs.getAngleUnit()) - obs.getTargetHeight());

          pdb.updatePoint(cpt);
        }
      }

      // The screen closes only after a non-empty table; with an empty table the error message is
      // shown instead and the screen stays open.
      fragment.closeFragment();
      // refresh map
      MapFragment pm = (MapFragment)fragment.getFragmentManager().findFragmentByTag("FRAG_MAP_RIGHT");
      if (pm != null)
        if (pm.isVisible())
        {
          pm.mapView.reloadPoints();
          pm.mapView.invalidate();
        }

    }
    else
      // measurement table is empty
      DialogHelper.showMessage(fragment.getActivity(), fragment.getResources().getString(R.string.measerr));
  }
}
