/*
 * Click handler that Stakeout3Fragment attaches to its full-version button; onClick takes no
 * action.
 */
package unnamed;

import android.view.View;

class Stakeout3ClickListener implements View.OnClickListener {
    final Stakeout3Fragment fragment;

    Stakeout3ClickListener(Stakeout3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
