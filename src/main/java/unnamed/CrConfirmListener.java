package unnamed;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.R;

import java.util.Locale;

/**
 * Face-right step: after checking face right, sets the instrument to Geometry.reverseAngle of the
 * bearing.
 */
class CrConfirmListener
        implements DialogInterface.OnClickListener {
  final SetupDialog owner;

  CrConfirmListener(SetupDialog owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    if ((SystemClock.elapsedRealtime() - owner.lastClickTime) < 1000L) {
      return;
    }

    owner.lastClickTime = SystemClock.elapsedRealtime();

    InstrumentReading instrumentReading = new InstrumentReading(owner.context);

    if (!instrumentReading.checkFaceRight()) {
      String str = String.format(owner.context.getResources().getString(R.string.crroerror), new Object[] { owner.roPoint.getName() });
      DialogUtils.showError(owner.context, str, owner.context.getResources().getString(R.string.error), owner.crConfirmListener, owner.noOpListener);
    }
    else {
      // The reversed angle goes to the instrument, while onResult below still receives the
      // unreversed bearing.
      boolean bool = instrumentReading.setHorizontalAngle(String.format(Locale.US, "%.4f", new Object[] { Double.valueOf(Geometry.reverseAngle(owner.bearing, owner.units)) }), owner.units);

      // On rejection nothing is reported, and the dialog stays open.
      if (!bool)
        return;
      if (owner.resultListener != null)
        owner.resultListener.onResult(owner.osPoint, owner.roPoint, owner.bearing, owner.units);
      owner.dismiss();
    }
  }
}
