/*
 * Handles OK in the stationKindFour path: after the shared one-second debounce it shows the
 * pentax_setha message with horizontalAngle formatted in the activity's current angle unit, and OK
 * on that message moves on to the RO check in roCheckListener.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

class CalibrationSetAngleListener implements DialogInterface.OnClickListener {
    final CalibrationFragment owner;

    CalibrationSetAngleListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000){
            return;
        }
        owner.lastClickTime = SystemClock.elapsedRealtime();
        // The angle is shown as stored, not converted to the other face as in the cross variant.
        String alert = String.format(owner.getResources().getString(R.string.pentax_setha),
                GeoMath.formatAngle(owner.horizontalAngle, ((MainActivity)owner.getActivity()).angleUnitNames[((MainActivity)owner.getActivity()).angleUnits]));
        DialogHelper.showConfirm(owner.getActivity(), alert,
                owner.getResources().getString(R.string.message), owner.roCheckListener, owner.dialogCancelListener);
    }
}
