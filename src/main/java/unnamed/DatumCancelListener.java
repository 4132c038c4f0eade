package unnamed;

import android.view.View;

/**
 * Forwards clicks to the fragment's closeFragment, whichever view was clicked.
 */
class DatumCancelListener implements View.OnClickListener {
    final DatumSurveyFragment fragment;

    DatumCancelListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeFragment();
    }
}
