package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

/**
 * Reads the foresight at selectedIndex on the face that sideIndex names and stores it. It then
 * prompts for the next foresight; after the last one on face left of a two-face survey it asks
 * for the cross RO check, after the last face it enables Save.
 */
class FsConfirmListener implements DialogInterface.OnClickListener {
    final CalibrationFragment owner;

    FsConfirmListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000) {
            return;
        }
        owner.lastClickTime = SystemClock.elapsedRealtime();
        ObservationValidator validator = new ObservationValidator(owner.getActivity());
        // A failed read ends the flow; Measure starts again from the RO check.
        if (!validator.readMeasurement()) {
            return;
        }
        boolean faceLeft = owner.sideIndex == MainActivity.defaultSurveyMethod;
        Observation thisObs = (Observation) owner.observationAdapter.getItem(owner.selectedIndex);
        // A reading on the other face is refused and the same foresight is asked for again.
        if (faceLeft ? !GeoMath.isFaceLeft(validator.getVerticalAngle(), validator.getAngleUnit())
                : !GeoMath.isFaceRight(validator.getVerticalAngle(), validator.getAngleUnit())) {
            String alert = String.format(owner.getResources().getString(faceLeft ? R.string.clerror : R.string.crerror),
                    thisObs.getTargetName());
            DialogHelper.showConfirm(owner.getActivity(), alert, owner.getResources().getString(R.string.error),
                    owner.fsConfirmListener, owner.dialogCancelListener);
            return;
        }
        owner.observationAdapter.remove(thisObs);
        if (faceLeft) {
            // Face right and the means start from the face-left reading, so a one-face
            // observation is complete here.
            thisObs.setHaLeft(validator.getHorizontalAngle());
            thisObs.setVaLeft(validator.getVerticalAngle());
            thisObs.setSlopeDistLeft(validator.getSlopeDistance());
            thisObs.setHorizDistLeft(validator.getHorizontalDistance());
            thisObs.setHaRight(GeoMath.toOtherFace(validator.getHorizontalAngle(), validator.getAngleUnit()));
            thisObs.setVaRight(GeoMath.toOtherFaceZenith(validator.getVerticalAngle(), validator.getAngleUnit()));
            thisObs.setSlopeDistRight(validator.getSlopeDistance());
            thisObs.setHorizDistRight(validator.getHorizontalDistance());
            thisObs.setHorizontalAngle(validator.getHorizontalAngle());
            thisObs.setVerticalAngle(validator.getVerticalAngle());
            thisObs.setSlopeDistance(validator.getSlopeDistance());
            thisObs.setHorizontalDistance(validator.getHorizontalDistance());
            thisObs.setBacksightCl(owner.horizontalAngle);
            thisObs.setFacesMeasured(1);
            thisObs.setComplete(MainActivity.surveyMethod == MainActivity.defaultSurveyMethod);
        } else {
            thisObs.setHaRight(validator.getHorizontalAngle());
            thisObs.setVaRight(validator.getVerticalAngle());
            thisObs.setSlopeDistRight(validator.getSlopeDistance());
            thisObs.setHorizDistRight(validator.getHorizontalDistance());
            thisObs.setHorizontalAngle(GeoMath.meanAngle(thisObs.getHaLeft(),
                    GeoMath.toOtherFace(validator.getHorizontalAngle(), validator.getAngleUnit()), validator.getAngleUnit()));
            thisObs.setVerticalAngle(GeoMath.meanAngle(thisObs.getVaLeft(),
                    GeoMath.toOtherFaceZenith(validator.getVerticalAngle(), validator.getAngleUnit()), validator.getAngleUnit()));
            thisObs.setSlopeDistance((validator.getSlopeDistance() + thisObs.getSlopeDistLeft()) / 2);
            thisObs.setHorizontalDistance((validator.getHorizontalDistance() + thisObs.getHorizDistLeft()) / 2);
            thisObs.setBacksightCr(thisObs.getBearing());
            thisObs.setFacesMeasured(2);
            thisObs.setCrossed(true);
            thisObs.setComplete(true);
        }
        thisObs.setSide(owner.sideIndex);
        thisObs.setAngleUnit(validator.getAngleUnit());
        thisObs.setDistanceUnit(validator.getDistanceUnit());
        owner.observationAdapter.insert(thisObs, owner.selectedIndex);

        owner.selectedIndex++;
        if (owner.selectedIndex < owner.observationAdapter.getCount()) {
            thisObs = (Observation) owner.observationAdapter.getItem(owner.selectedIndex);
            String alert = String.format(owner.getResources().getString(faceLeft ? R.string.sightfscl : R.string.sightfscr),
                    thisObs.getTargetName());
            DialogHelper.showConfirm(owner.getActivity(), alert, owner.getResources().getString(faceLeft ? R.string.fscl : R.string.fscr),
                    owner.fsConfirmListener, owner.dialogCancelListener);
        } else if (faceLeft && MainActivity.surveyMethod != MainActivity.defaultSurveyMethod) {
            // Face right follows, starting with the cross RO check. As for the RO check, the
            // set-angle type is first told the angle to set.
            owner.sideIndex = MainActivity.alternateSurveyMethod;
            owner.selectedIndex = 0;
            String alert = String.format(owner.getResources().getString(R.string.sightrocr), thisObs.getReferenceName());
            DialogHelper.showConfirm(owner.getActivity(), alert, owner.getResources().getString(R.string.rocr),
                    ((MainActivity) owner.getActivity()).bradeLioType == MainActivity.stationKindFour
                            ? owner.crossSetAngleListener : owner.crossRoCheckListener, owner.dialogCancelListener);
        } else {
            owner.saveButton.setEnabled(true);
            DialogHelper.showMessage(owner.getActivity(), owner.getResources().getString(R.string.meascomplete),
                    owner.getResources().getString(R.string.message));
        }
    }
}
