/*
 * Click handler that Stakeout2Fragment attaches to its full-version button; onClick takes no
 * action.
 */
package unnamed;

import android.view.View;

class Stakeout2ClickListener implements View.OnClickListener {
    final Stakeout2Fragment fragment;

    Stakeout2ClickListener(Stakeout2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
