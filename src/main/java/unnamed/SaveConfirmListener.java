/*
 * Dialog confirm handler that calls SurveyFragment.saveObservation, storing the pending
 * observation just as the save button does.
 */
package unnamed;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final SurveyFragment fragment;

    SaveConfirmListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.saveObservation();
    }
}
