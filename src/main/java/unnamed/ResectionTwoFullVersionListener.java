package unnamed;

import android.view.View;

/**
 * The full-version button of ResectionTwoFragment, the only control on that screen that responds:
 * it opens the full version in the store.
 */
class ResectionTwoFullVersionListener implements View.OnClickListener {
    final ResectionTwoFragment fragment;

    ResectionTwoFullVersionListener(ResectionTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new FullAppsClickListener(fragment.getActivity()).onClick(null, 0);
    }
}
