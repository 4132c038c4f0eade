/*
 * Click handler that StakeoutFragment attaches to its full-version button; its onClick takes no
 * action.
 */
package unnamed;

import android.view.View;

class StakeoutClickListener implements View.OnClickListener {
    final StakeoutFragment fragment;

    StakeoutClickListener(StakeoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
