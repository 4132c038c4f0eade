/*
 * Handles the confirm button of the face-right dialog, the step after DatumFaceLeftListener. It
 * reads the instrument through ObservationValidator, checks that the vertical angle is on face
 * right, and merges the reading into the observation at position 0 of obsAdapter. The combined
 * angles and distances become means of the two faces. The observation is then marked complete with
 * two faces, and saving is enabled.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.R;

class DatumFaceRightListener implements DialogInterface.OnClickListener {
    final DatumSurveyFragment fragment;

    DatumFaceRightListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This is the same one-second debounce on fragment.lastUpdate as in the face-left step,
        // and a failed validation restarts it.
        if (SystemClock.elapsedRealtime() - fragment.lastUpdate < 1000L) {
            return;
        }
        ObservationValidator validator = new ObservationValidator(fragment.getActivity());
        if (!validator.isValid()) {
            fragment.lastUpdate = SystemClock.elapsedRealtime();
            return;
        }
        Observation observation = (Observation) fragment.obsAdapter.getItem(0);
        fragment.obsAdapter.remove(observation);
        // On the wrong face the observation goes back unchanged, and the error dialog's confirm
        // returns to this same listener so the user can sight again.
        if (!GeoMath.isFaceRight(validator.getVerticalAngle(), validator.getAngleUnit())) {
            fragment.obsAdapter.insert(observation, 0);
            String message = String.format(fragment.getResources().getString(R.string.crerror), new Object[] {
                observation.getTargetName()
            });
            DialogHelper.showConfirm(fragment.getActivity(), message, fragment.getResources().getString(R.string.error), fragment.faceRightListener, fragment.cancelDialogListener);
            return;
        }
        observation.setHaRight(validator.getHorizontalAngle());
        observation.setVaRight(validator.getVerticalAngle());
        observation.setSlopeDistRight(validator.getSlopeDistance());
        observation.setHorizDistRight(validator.getHorizontalDistance());
        // meanAngle receives the stored left angle and the right reading passed through
        // toOtherFace, or toOtherFaceZenith for the vertical angle on the next line.
        observation.setHorizontalAngle(GeoMath.meanAngle(observation.getHaLeft(), GeoMath.toOtherFace(validator.getHorizontalAngle(), validator.getAngleUnit()), validator.getAngleUnit()));
        observation.setVerticalAngle(GeoMath.meanAngle(observation.getVaLeft(), GeoMath.toOtherFaceZenith(validator.getVerticalAngle(), validator.getAngleUnit()), validator.getAngleUnit()));
        // The stored slope and horizontal distances are the face-left readings, so these are plain
        // two-value means; for example, 100.00 and 100.04 give 100.02.
        observation.setSlopeDistance((validator.getSlopeDistance() + observation.getSlopeDistance()) / 2D);
        observation.setHorizontalDistance((validator.getHorizontalDistance() + observation.getHorizontalDistance()) / 2D);
        observation.setAngleUnit(validator.getAngleUnit());
        observation.setDistanceUnit(validator.getDistanceUnit());
        observation.setHaRight(validator.getHorizontalAngle());
        observation.setFacesMeasured(2);
        observation.setComplete(true);
        fragment.obsAdapter.insert(observation, 0);
        fragment.saveButton.setEnabled(true);
        DialogHelper.showMessage(fragment.getActivity(), fragment.getResources().getString(R.string.meascomplete), fragment.getResources().getString(R.string.message));
    }
}
