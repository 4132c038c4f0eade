/*
 * Dialog button handler that changes nothing, so cancelling a sight prompt leaves the fragment's
 * state as it was.
 */
package unnamed;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final SurveyFragment fragment;

    DismissListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Do nothing - start again !
    }
}
