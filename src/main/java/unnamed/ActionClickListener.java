package unnamed;

import android.view.View;

/**
 * Forwards clicks to the fragment's closeFragment, whichever view was clicked.
 */
class ActionClickListener implements View.OnClickListener {
    final DatumSurveyFragment fragment;

    ActionClickListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeFragment();
    }
}
