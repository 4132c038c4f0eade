package unnamed;

import android.content.DialogInterface;

/**
 * Cancel in the measuring prompts. Measuring stops where it is; the observations completed so far
 * can still be saved, and Measure starts again from the RO check.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final CalibrationFragment owner;

    DialogCancelListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        owner.saveButton.setEnabled(owner.hasCompletedObservation());
    }
}
