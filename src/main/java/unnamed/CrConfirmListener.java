/*
 * Handles the face-right confirmation tap. It drops a tap that comes within a second of the last
 * one, then asks an ObservationValidator whether the cross reading is complete. If it is not, the
 * same dialog opens again with an error. If it is, the reading is compared with the other-face
 * bearing before the owner's result listener is told.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.R;

import java.util.Locale;

/**
 * Face-right step: after checking face right, sets the instrument to GeoMath.toOtherFace of the
 * bearing.
 */
class CrConfirmListener
        implements DialogInterface.OnClickListener {
  final SetupDialog owner;

  CrConfirmListener(SetupDialog owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    // lastClickTime lives on the owner and RoConfirmListener writes it too, so a tap within 1000
    // ms of either listener's last tap is ignored.
    if ((SystemClock.elapsedRealtime() - owner.lastClickTime) < 1000L) {
      return;
    }

    owner.lastClickTime = SystemClock.elapsedRealtime();

    ObservationValidator instrumentReading = new ObservationValidator(owner.context);

    if (!instrumentReading.isCrossComplete()) {
      String message = String.format(owner.context.getResources().getString(R.string.crroerror), owner.roPoint.getName());
      // Passing this listener as the positive action makes OK rerun this same check.
      DialogHelper.showConfirm(owner.context, message, owner.context.getResources().getString(R.string.error), owner.crConfirmListener, owner.noOpListener);
    }
    else {
      boolean accepted = instrumentReading.matches(String.format(Locale.US, "%.4f", GeoMath.toOtherFace(owner.bearing, owner.units)), owner.units);

      // On a mismatch no result is reported and the setup dialog stays open.
      if (!accepted)
        return;
      if (owner.resultListener != null)
        owner.resultListener.onResult(owner.osPoint, owner.roPoint, owner.bearing, owner.units);
      owner.dismiss();
    }
  }
}
