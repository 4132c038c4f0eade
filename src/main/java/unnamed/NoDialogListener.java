package unnamed;

import android.content.DialogInterface;

/**
 * The "no" answer of a question; it leaves everything as it is.
 */
class NoDialogListener implements DialogInterface.OnClickListener {
    NoDialogListener(CalibrationFragment owner) {
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
