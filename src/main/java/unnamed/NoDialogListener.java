package unnamed;

import android.content.DialogInterface;

/**
 * The "no" answer of a question; it leaves everything as it is.
 */
class NoDialogListener implements DialogInterface.OnClickListener {
    final CalibrationFragment owner;

    NoDialogListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
