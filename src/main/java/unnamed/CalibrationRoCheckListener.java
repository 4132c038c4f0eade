/*
 * Handles OK on the RO check prompt. After the shared one-second debounce it asks
 * ObservationValidator whether the RO reading is complete and, for types other than
 * stationKindFour, whether it equals the expected angle. On success every listed observation gets
 * the angle and its other-face bearing. The foresight prompt for the observation at selectedIndex
 * then opens, leading on to fsConfirmListener.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.Locale;

class CalibrationRoCheckListener implements DialogInterface.OnClickListener {
    final CalibrationFragment owner;

    CalibrationRoCheckListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000){
            return;
        }
        owner.lastClickTime = SystemClock.elapsedRealtime();
        ObservationValidator validator = new ObservationValidator(owner.getActivity());

        boolean isValid = true;

        // The error dialog reads item 0, which exists because confirmRoCheck only opens the chain
        // when the list is not empty.
        if (!validator.isRoComplete()) {
            Observation thisObs = (Observation) owner.observationAdapter.getItem(0);
            String alert = String.format(owner.getResources().getString(R.string.clroerror), thisObs.getReferenceName());
            // For stationKindFour the retry goes back through the set-angle prompt; for other types it repeats
            // this check directly.
            if (((MainActivity)owner.getActivity()).bradeLioType == MainActivity.stationKindFour) {
                DialogHelper.showConfirm(owner.getActivity(), alert,
                        owner.getResources().getString(R.string.error), owner.setAngleListener, owner.dialogCancelListener);
            } else {
                DialogHelper.showConfirm(owner.getActivity(), alert,
                        owner.getResources().getString(R.string.error), owner.roCheckListener, owner.dialogCancelListener);
            }
            isValid = false;
        }
        if (isValid) {
            // Only the other types compare the reading. The expected angle is formatted with four
            // decimals, for example 123.45678 becomes "123.4568". A mismatch ends the flow without
            // any dialog.
            if (((MainActivity)owner.getActivity()).bradeLioType != MainActivity.stationKindFour) {
                String hz = String.format(Locale.US, "%.4f", owner.horizontalAngle);
                if (!validator.matches(hz, owner.bearingUnit)) {
                    isValid = false;
                }
            }
        }

        if (isValid) {
            // Removing and reinserting at the same index keeps the order and the count, so the
            // loop visits each item exactly once while the adapter is told of the change.
            for (int nn = 0; nn < owner.observationAdapter.getCount(); nn++) {
                Observation thisObs = (Observation) owner.observationAdapter.getItem(nn);
                owner.observationAdapter.remove(thisObs);
                thisObs.setHorizontalAngle(owner.horizontalAngle);
                // The bearing is the other-face value of horizontalAngle, and status 0 replaces
                // the -1 given when the observation was saved.
                thisObs.setBearing(GeoMath.toOtherFace(owner.horizontalAngle, owner.bearingUnit));
                thisObs.setAngleUnit(owner.bearingUnit);
                thisObs.setStatus(0);
                owner.observationAdapter.insert(thisObs, nn);
            }
            String alert;
            String title;
            Observation thisObs = (Observation) owner.observationAdapter.getItem(owner.selectedIndex);
            // sideIndex picks the sightfscl or sightfscr prompt; confirmRoCheck sets it to 1
            // before the chain starts.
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
