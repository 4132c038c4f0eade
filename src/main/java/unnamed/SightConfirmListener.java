/*
 * Handles confirmation of a sight prompt by reading a measurement through ObservationValidator,
 * checking the instrument face, and writing the reading into the fragment's observation. faceStep
 * selects the step: when it equals MainActivity.defaultSurveyMethod the reading is taken as the
 * left face, otherwise as the right face. After the left face, a single-face survey finishes at
 * once, while a two-face survey advances faceStep and shows the prompt for the other face, which
 * brings control back here. Finishing means calling updateResults and enabling the save button.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

class SightConfirmListener implements DialogInterface.OnClickListener {
    final SurveyFragment fragment;

    SightConfirmListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // lastClickTime is set only when a reading fails, so this ignores a confirmation that
        // arrives within one second of a failed read.
        if ((SystemClock.elapsedRealtime() - fragment.lastClickTime) < 1000)
            return;
        //Cannot continue without valid data
        ObservationValidator ov = new ObservationValidator(fragment.getActivity());
        // A failed read ends here, and this method shows no further dialog.
        if (!ov.readMeasurement())  //Something went wrong, do not hope to continue
        {
            fragment.lastClickTime = SystemClock.elapsedRealtime();
            return;
        }

        //Check that the instrument is on the expected face
        if (fragment.faceStep == MainActivity.defaultSurveyMethod) {
            // On the wrong face the prompt is shown again with an error text and the same
            // listeners, so confirming retries the whole reading; faceStep does not change.
            if (!GeoMath.isFaceLeft(ov.getVerticalAngle(), ov.getAngleUnit())) {
                String message = String.format(fragment.getResources().getString(R.string.clerror), fragment.observation.getTargetName());
                DialogHelper.showConfirm(fragment.getActivity(), message,
                        fragment.getResources().getString(R.string.error), fragment.sightConfirmListener, fragment.cancelListener);
                return;
            }
        } else {
            if (!GeoMath.isFaceRight(ov.getVerticalAngle(), ov.getAngleUnit())) {
                String message = String.format(fragment.getResources().getString(R.string.crerror), fragment.observation.getTargetName());
                DialogHelper.showConfirm(fragment.getActivity(), message,
                        fragment.getResources().getString(R.string.error), fragment.sightConfirmListener, fragment.cancelListener);
                return;
            }
        }

        if (fragment.faceStep == MainActivity.defaultSurveyMethod) {
            // Left face: the left values are stored, and the right values are derived from them
            // with toOtherFace and toOtherFaceZenith, so even a single-face observation has both
            // faces filled. Both distances are copied to both faces.
            fragment.observation.setHaLeft(ov.getHorizontalAngle());
            fragment.observation.setVaLeft(ov.getVerticalAngle());
            fragment.observation.setSlopeDistLeft(ov.getSlopeDistance());
            fragment.observation.setHorizDistLeft(ov.getHorizontalDistance());
            fragment.observation.setHaRight(GeoMath.toOtherFace(ov.getHorizontalAngle(), ov.getAngleUnit()));
            fragment.observation.setVaRight(GeoMath.toOtherFaceZenith(ov.getVerticalAngle(), ov.getAngleUnit()));
            fragment.observation.setSlopeDistRight(ov.getSlopeDistance());
            fragment.observation.setHorizDistRight(ov.getHorizontalDistance());
            fragment.observation.setHorizontalAngle(ov.getHorizontalAngle());
            fragment.observation.setVerticalAngle(ov.getVerticalAngle());
            fragment.observation.setSlopeDistance(ov.getSlopeDistance());
            fragment.observation.setHorizontalDistance(ov.getHorizontalDistance());
            fragment.observation.setAngleUnit(ov.getAngleUnit());
            fragment.observation.setDistanceUnit(ov.getDistanceUnit());
            fragment.observation.setFacesMeasured(1);
            if (MainActivity.surveyMethod == MainActivity.defaultSurveyMethod)
                fragment.observation.setComplete(true);
        } else {
            // Right face: the right reading is converted to the left face before it is averaged
            // with the stored left values. Distances are plain averages, so slope distances of
            // 25.000 and 25.004 give 25.002.
            fragment.observation.setHaRight(ov.getHorizontalAngle());
            fragment.observation.setVaRight(ov.getVerticalAngle());
            fragment.observation.setSlopeDistRight(ov.getSlopeDistance());
            fragment.observation.setHorizDistRight(ov.getHorizontalDistance());
            double meanAngle = GeoMath.meanAngle(fragment.observation.getHaLeft(),
                    GeoMath.toOtherFace(ov.getHorizontalAngle(), ov.getAngleUnit()), ov.getAngleUnit());
            fragment.observation.setHorizontalAngle(meanAngle);
            meanAngle = GeoMath.meanAngle(fragment.observation.getVaLeft(),
                    GeoMath.toOtherFaceZenith(ov.getVerticalAngle(), ov.getAngleUnit()), ov.getAngleUnit());
            fragment.observation.setVerticalAngle(meanAngle);
            fragment.observation.setSlopeDistance((ov.getSlopeDistance() + fragment.observation.getSlopeDistLeft()) / 2);
            fragment.observation.setHorizontalDistance((ov.getHorizontalDistance() + fragment.observation.getHorizDistLeft()) / 2);
            fragment.observation.setAngleUnit(ov.getAngleUnit());
            fragment.observation.setDistanceUnit(ov.getDistanceUnit());
            fragment.observation.setHaRight(ov.getHorizontalAngle());
            fragment.observation.setFacesMeasured(2);
            fragment.observation.setComplete(true);
        }

        // A single-face survey finishes after this reading. Otherwise faceStep is incremented, so
        // it no longer equals defaultSurveyMethod and the next confirmation takes the right-face
        // branches above.
        if (fragment.faceStep == MainActivity.defaultSurveyMethod) {
            if (MainActivity.surveyMethod == MainActivity.defaultSurveyMethod) //Single face only
            {
                fragment.updateResults();
                fragment.saveButton.setEnabled(true);
            } else {
                fragment.faceStep++;
                String m, c;
                m = String.format(fragment.getResources().getString(R.string.sightfscr), fragment.observation.getTargetName());
                c = fragment.getResources().getString(R.string.fscr);
                DialogHelper.showConfirm(fragment.getActivity(), m, c,
                        fragment.sightConfirmListener, fragment.cancelListener);
            }
        } else if (fragment.faceStep == MainActivity.alternateSurveyMethod) {
            // Results are shown and saving is enabled after the second face only when faceStep
            // equals MainActivity.alternateSurveyMethod.
            fragment.updateResults();
            fragment.saveButton.setEnabled(true);
        }
    }
}
