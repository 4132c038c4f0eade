/*
 * Setup button handler that opens SetupDialog prefilled with the shown station and reference
 * names; the choice comes back through fragment.pointSelectListener.
 */
package unnamed;

import android.view.View;

class SurveySetupListener implements View.OnClickListener {
    final SurveyFragment fragment;

    SurveySetupListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SetupDialog sd = new SetupDialog(fragment.getActivity(), fragment.occPointLabel.getText().toString(),
                fragment.roPointLabel.getText().toString(), fragment.pointSelectListener);
        sd.show();
    }
}
