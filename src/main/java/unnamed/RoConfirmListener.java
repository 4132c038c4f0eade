/*
 * Handles the face-left reference-sighting confirmation. Behind a one-second tap guard shared with
 * the owner, it checks the validator. An incomplete reading reopens this dialog with an error, and
 * a mismatch with the computed bearing ends quietly. A match finishes setup for the default survey
 * method; for any other method it opens the face-right dialog, whose OK goes to CrConfirmListener.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.Locale;

class RoConfirmListener
        implements DialogInterface.OnClickListener {
  final SetupDialog owner;

  RoConfirmListener(SetupDialog owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
    if ((SystemClock.elapsedRealtime() - owner.lastClickTime) < 1000L) {
      return;
    }

    owner.lastClickTime = SystemClock.elapsedRealtime();

    ObservationValidator instrumentReading = new ObservationValidator(owner.context);

    if (!instrumentReading.isRoComplete()) {
      String message = String.format(owner.context.getResources().getString(R.string.clroerror), owner.roPoint.getName());
      DialogHelper.showConfirm(owner.context, message, owner.context.getResources().getString(R.string.error), owner.roConfirmListener, owner.noOpListener);
    }
    else {
      // Locale.US keeps a point as the decimal separator on every device. For example, 45.3
      // becomes "45.3000".
      boolean accepted = instrumentReading.matches(String.format(Locale.US, "%.4f", owner.bearing), owner.units);
      if (!accepted)
        return;
      // sightType is copied from the survey method in force when Set was pressed.
      if (owner.sightType == MainActivity.defaultSurveyMethod) {
        if (owner.resultListener != null) {
          owner.resultListener.onResult(owner.osPoint, owner.roPoint, owner.bearing, owner.units);
        }

        owner.dismiss();
        return;
      }
      String message = String.format(owner.context.getResources().getString(R.string.sightrocr), owner.roPoint.getName());
      DialogHelper.showConfirm(owner.context, message, owner.context.getResources().getString(R.string.rocr), owner.crConfirmListener, owner.noOpListener);
    }
  }
}
