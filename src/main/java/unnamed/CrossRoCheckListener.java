/*
 * Handles OK on the cross RO prompt, using the same shared one-second debounce as the other dialog
 * listeners. An incomplete cross reading reopens a retry prompt. For types other than
 * stationKindFour the reading must also match the other-face value of horizontalAngle. When it
 * passes, every listed observation is rewritten in place and the foresight prompt for the
 * observation at selectedIndex opens, leading to fsConfirmListener.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.Locale;

/**
 * Cross RO check. Works like CalibrationRoCheckListener, but it tests isCrossComplete and compares
 * against the offset angle. On success only the bearing and angle unit are updated; the horizontal
 * angle and status are left unchanged.
 */
class CrossRoCheckListener implements DialogInterface.OnClickListener {
    final CalibrationFragment owner;

    CrossRoCheckListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000){
            return;
        }
        owner.lastClickTime = SystemClock.elapsedRealtime();

        ObservationValidator validator = new ObservationValidator(owner.getActivity());
        boolean isValid = true;

        if (!validator.isCrossComplete()) {
            // Item 0 exists because confirmRoCheck opens the chain only for a non-empty list.
            Observation thisObs = (Observation) owner.observationAdapter.getItem(0);
            String alert = String.format(owner.getResources().getString(R.string.crroerror), thisObs.getReferenceName());
            // stationKindFour retries through CalibrationCrossSetAngleListener; other types retry this check through
            // crossRoCheckListener.
            if (((MainActivity)owner.getActivity()).bradeLioType == MainActivity.stationKindFour) {
                DialogHelper.showConfirm(owner.getActivity(), alert,
                        owner.getResources().getString(R.string.error), owner.crossSetAngleListener, owner.dialogCancelListener);
            } else {
                DialogHelper.showConfirm(owner.getActivity(), alert,
                        owner.getResources().getString(R.string.error), owner.crossRoCheckListener, owner.dialogCancelListener);
            }
            isValid = false;
        }
        if (isValid) {
            if (((MainActivity)owner.getActivity()).bradeLioType != MainActivity.stationKindFour) {
                // For the other types the expected reading is the offset angle formatted with four
                // decimals. A mismatch ends the flow without any dialog.
                double newAngle = GeoMath.toOtherFace(owner.horizontalAngle, owner.bearingUnit);
                // Locale.US keeps a '.' decimal separator whatever the device locale, so the
                // compared string has the form "123.4568".
                String hz = String.format(Locale.US, "%.4f", newAngle);
                if (!validator.matches(hz, owner.bearingUnit)) {
                    isValid = false;
                }
            }
        }

        if (isValid) {
            // Removing and reinserting at index nn keeps order and count, so each observation is
            // visited once and the adapter shows the change.
            for (int nn = 0; nn < owner.observationAdapter.getCount(); nn++) {
                Observation thisObs = (Observation) owner.observationAdapter.getItem(nn);
                owner.observationAdapter.remove(thisObs);
                // Same bearing value the RO check writes, computed from the same horizontalAngle
                // and bearingUnit.
                thisObs.setBearing(GeoMath.toOtherFace(owner.horizontalAngle, owner.bearingUnit));
                thisObs.setAngleUnit(owner.bearingUnit);
                owner.observationAdapter.insert(thisObs, nn);
            }
            String alert;
            String title;
            Observation thisObs = (Observation) owner.observationAdapter.getItem(owner.selectedIndex);
            // sideIndex selects the sightfscl or sightfscr prompt, just as in the RO check;
            // nothing here changes it.
            if (owner.sideIndex == MainActivity.defaultSurveyMethod) {
                alert = String.format(owner.getResources().getString(R.string.sightfscl), thisObs.getTargetName());
                title = owner.getResources().getString(R.string.fscl);
            } else {
                alert = String.format(owner.getResources().getString(R.string.sightfscr), thisObs.getTargetName());
                title = owner.getResources().getString(R.string.fscr);
            }
            DialogHelper.showConfirm(owner.getActivity(), alert, title, owner.fsConfirmListener, owner.dialogCancelListener);
        }
    }
}
