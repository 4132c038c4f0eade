package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

/**
 * USB retry after a failed cross RO check. Shows the offset angle rather than the raw bearing, and
 * OK continues to the cross RO check in CrossRoCheckListener.
 */
class CalibrationCrossSetAngleListener implements DialogInterface.OnClickListener {
    final CalibrationFragment owner;

    CalibrationCrossSetAngleListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // Debounce shared through lastClickTime. A tap within 1000 ms of the last accepted one is
        // ignored.
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1000){
            return;
        }
        owner.lastClickTime = SystemClock.elapsedRealtime();
        double newAngle = GeoMath.toOtherFace(owner.horizontalAngle, owner.bearingUnit);
        String alert = String.format(owner.getResources().getString(R.string.pentax_setha),
                GeoMath.formatAngle(newAngle, ((MainActivity)owner.getActivity()).angleUnitNames[((MainActivity)owner.getActivity()).angleUnits]));
        DialogHelper.showConfirm(owner.getActivity(), alert,
                owner.getResources().getString(R.string.message), owner.crossRoCheckListener,
                owner.dialogCancelListener);
    }
}
