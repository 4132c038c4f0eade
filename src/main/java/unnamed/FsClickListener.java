package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;

/**
 * Adds a new foresight through the point picker; saveObservationCallback stores it and lists its
 * observation. The observations stored and listed together stay within the observation limit,
 * and the points within the point limit.
 */
class FsClickListener implements View.OnClickListener {
    final CalibrationFragment owner;

    FsClickListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        PointDatabase ptDB = new PointDatabase(owner.getActivity());
        ArrayList points = ptDB.getAllPoints();
        ObservationDatabase obsDB = new ObservationDatabase(owner.getActivity());
        if (obsDB.getObservationCount() + owner.observationAdapter.getCount() >= MainActivity.observationLimit) {
            DialogHelper.showMessage(owner.getActivity(), String.format(owner.getResources().getString(R.string.obsnlimit),
                    MainActivity.observationLimit), owner.getResources().getString(R.string.message));
        } else if (ptDB.getPointCount() >= MainActivity.pointLimit) {
            DialogHelper.showMessage(owner.getActivity(), String.format(owner.getResources().getString(R.string.pointlimit),
                    MainActivity.pointLimit), owner.getResources().getString(R.string.message));
        } else {
            new PointPickerDialog(owner.getActivity(), 1, SurveyPoint.nextPointName(points), points,
                    owner.saveObservationCallback).show();
        }
    }
}
