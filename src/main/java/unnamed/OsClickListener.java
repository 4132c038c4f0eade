package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;

/**
 * Adds a new occupied station through the point picker, unless the point limit is reached. The
 * new point goes to osAddListener.
 */
class OsClickListener implements View.OnClickListener {
    final CalibrationFragment owner;

    OsClickListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        PointDatabase ptDB = new PointDatabase(owner.getActivity());
        ArrayList points = ptDB.getAllPoints();
        if (ptDB.getPointCount() >= MainActivity.pointLimit) {
            DialogHelper.showMessage(owner.getActivity(), String.format(owner.getResources().getString(R.string.pointlimit),
                    MainActivity.pointLimit), owner.getResources().getString(R.string.message));
        } else {
            new PointPickerDialog(owner.getActivity(), 1, SurveyPoint.nextPointName(points), points,
                    callback()).show();
        }
    }

    PointAddedCallback callback() {
        return owner.osAddListener;
    }
}
