/*
 * Dialog button handler whose onClick takes no action; it keeps the fragment reference but never
 * uses it.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final DatumSurveyFragment fragment;

    NoOpDialogListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
