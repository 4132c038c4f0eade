package unnamed;

import android.view.View;

/**
 * The full-version button of ResectionThreeFragment, the only control on that screen that responds:
 * it opens the full version in the store.
 */
class ResectionThreeFullVersionListener implements View.OnClickListener {
    final ResectionThreeFragment fragment;

    ResectionThreeFullVersionListener(ResectionThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new FullAppsClickListener(fragment.getActivity()).onClick(null, 0);
    }
}
