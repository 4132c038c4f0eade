package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Save of the forward survey: stores every completed observation, computes each foresight's
 * coordinates from the occupied station, then closes the screen. Observations not completed are
 * dropped.
 */
class CalibrationSaveListener implements View.OnClickListener {
    final CalibrationFragment owner;

    CalibrationSaveListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        ObservationDatabase obsDB = new ObservationDatabase(owner.getActivity());
        PointDatabase ptDB = new PointDatabase(owner.getActivity());
        ArrayList points = ptDB.getAllPoints();
        for (int nn = 0; nn < owner.observationAdapter.getCount(); nn++) {
            Observation obs = (Observation) owner.observationAdapter.getItem(nn);
            if (!obs.isCompleted()) {
                continue;
            }
            SurveyPoint os = SurveyPoint.findByName(obs.getStationName(), points);
            SurveyPoint fs = SurveyPoint.findByName(obs.getTargetName(), points);
            if (os != null && fs != null && obs.getSlopeDistance() > 0.0001) {
                if (os.getStatus() == 0) os.setStatus(1);
                ptDB.updatePoint(os);
                // The instrument was set to the RO bearing, so the mean horizontal angle is the
                // foresight's bearing. 'd' units hold it as D.MMSS.
                double ha = obs.getHorizontalAngle();
                double va = obs.getVerticalAngle();
                if (obs.getAngleUnit().charAt(0) == 'd') {
                    ha = GeoMath.dmsToDegrees(ha);
                    va = GeoMath.dmsToDegrees(va);
                }
                double[] deltas = GeoMath.polarDeltas(ha, obs.getHorizontalDistance(), obs.getAngleUnit());
                fs.setEasting(os.getEasting() + deltas[0]);
                fs.setNorthing(os.getNorthing() + deltas[1]);
                fs.setElevation(os.getElevation() + obs.getInstrumentHeight()
                        + GeoMath.verticalDifference(va, obs.getSlopeDistance(), obs.getAngleUnit()) - obs.getTargetHeight());
                fs.setStatus(2);
                ptDB.updatePoint(fs);
            }
            obsDB.addObservation(obs);
        }
        owner.closeScreen();
    }
}
