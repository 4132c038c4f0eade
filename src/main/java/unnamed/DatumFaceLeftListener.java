/*
 * Handles the confirm button of the face-left dialog. It reads the instrument's current reading
 * through ObservationValidator, checks that the vertical angle is on face left, and stores the
 * reading in the single observation at the top of the fragment's obsAdapter. Under the default
 * survey method, that one face finishes the observation and saving is enabled. Otherwise the user
 * is asked to sight the target again, and the next confirm goes to the fragment's
 * faceRightListener.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

class DatumFaceLeftListener implements DialogInterface.OnClickListener {
    final DatumSurveyFragment fragment;

    DatumFaceLeftListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores a confirm that arrives less than 1000 ms after fragment.lastUpdate; for example,
        // a second tap 400 ms after a failed reading does nothing.
        if (SystemClock.elapsedRealtime() - fragment.lastUpdate < 1000L) {
            return;
        }
        ObservationValidator validator = new ObservationValidator(fragment.getActivity());
        if (!validator.isValid()) {
            // Stamping the time on a failed reading makes the check above drop any repeat within
            // the next second.
            fragment.lastUpdate = SystemClock.elapsedRealtime();
            return;
        }
        // Relies on DatumMeasureListener having cleared the adapter and added exactly one
        // observation, so position 0 is the one being measured; every path below reinserts it at 0
        // so it stays at the top of the list.
        Observation observation = (Observation) fragment.obsAdapter.getItem(0);
        fragment.obsAdapter.remove(observation);
        if (!GeoMath.isFaceLeft(validator.getVerticalAngle(), validator.getAngleUnit())) {
            // A reading on the wrong face puts the observation back unchanged and shows the error
            // dialog, whose confirm goes to stationConfirmListener.
            fragment.obsAdapter.insert(observation, 0);
            String message = String.format(fragment.getResources().getString(R.string.clerror), new Object[] {
                observation.getTargetName()
            });
            DialogHelper.showConfirm(fragment.getActivity(), message, fragment.getResources().getString(R.string.error), fragment.stationConfirmListener, fragment.cancelDialogListener);
            return;
        }
        observation.setHaLeft(validator.getHorizontalAngle());
        observation.setVaLeft(validator.getVerticalAngle());
        observation.setSlopeDistLeft(validator.getSlopeDistance());
        observation.setHorizDistLeft(validator.getHorizontalDistance());
        // The right-face fields are filled from this left reading through toOtherFace and
        // toOtherFaceZenith, and the combined angles and distances hold the left reading alone;
        // DatumFaceRightListener later averages its distances against these values.
        observation.setHaRight(GeoMath.toOtherFace(validator.getHorizontalAngle(), validator.getAngleUnit()));
        observation.setVaRight(GeoMath.toOtherFaceZenith(validator.getVerticalAngle(), validator.getAngleUnit()));
        observation.setSlopeDistRight(validator.getSlopeDistance());
        observation.setHorizDistRight(validator.getHorizontalDistance());
        observation.setHorizontalAngle(validator.getHorizontalAngle());
        observation.setVerticalAngle(validator.getVerticalAngle());
        observation.setSlopeDistance(validator.getSlopeDistance());
        observation.setHorizontalDistance(validator.getHorizontalDistance());
        observation.setAngleUnit(validator.getAngleUnit());
        observation.setDistanceUnit(validator.getDistanceUnit());
        observation.setFacesMeasured(1);
        // Only the default survey method treats one face as complete; any other method leaves
        // complete false until the face-right step sets it.
        if (MainActivity.surveyMethod == MainActivity.defaultSurveyMethod) {
            observation.setComplete(true);
        }
        fragment.obsAdapter.insert(observation, 0);
        if (MainActivity.surveyMethod == MainActivity.defaultSurveyMethod) {
            fragment.saveButton.setEnabled(true);
            DialogHelper.showMessage(fragment.getActivity(), fragment.getResources().getString(R.string.meascomplete), fragment.getResources().getString(R.string.message));
            return;
        } else {
            String message = String.format(fragment.getResources().getString(R.string.sightstncr), new Object[] {
                observation.getTargetName()
            });
            DialogHelper.showConfirm(fragment.getActivity(), message, fragment.getResources().getString(R.string.stncr), fragment.faceRightListener, fragment.cancelDialogListener);
            return;
        }
    }
}
