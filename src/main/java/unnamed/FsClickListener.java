package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

/**
 * Adds a new foresight through the point picker, as OsClickListener does for the station;
 * saveObservationCallback stores it and lists its observation. The observations stored and listed
 * together stay within the observation limit, and the points within the point limit.
 */
class FsClickListener extends OsClickListener {

    FsClickListener(CalibrationFragment owner) {
        super(owner);
    }

    @Override
    public void onClick(View view) {
        ObservationDatabase obsDB = new ObservationDatabase(owner.getActivity());
        if (obsDB.getObservationCount() + owner.observationAdapter.getCount() >= MainActivity.observationLimit) {
            DialogHelper.showMessage(owner.getActivity(), String.format(owner.getResources().getString(R.string.obsnlimit),
                    MainActivity.observationLimit), owner.getResources().getString(R.string.message));
        } else {
            super.onClick(view);
        }
    }

    @Override
    PointAddedCallback callback() {
        return owner.saveObservationCallback;
    }
}
