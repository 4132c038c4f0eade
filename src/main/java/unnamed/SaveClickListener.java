/*
 * Save button handler; each click calls SurveyFragment.saveObservation, which needs a pending
 * observation.
 */
package unnamed;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final SurveyFragment fragment;

    SaveClickListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveObservation();
    }
}
