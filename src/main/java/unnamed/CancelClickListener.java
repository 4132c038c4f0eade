package unnamed;

import android.view.View;

/**
 * Leaves the forward survey screen; observations not yet saved are dropped.
 */
class CancelClickListener implements View.OnClickListener {
    final CalibrationFragment owner;

    CancelClickListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.closeScreen();
    }
}
