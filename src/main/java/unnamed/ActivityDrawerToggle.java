package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;

/**
 * Restores the activity title and rebuilds the options menu on both open and close.
 */
public class ActivityDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    public ActivityDrawerToggle(MainActivity activity, Activity paramActivity,
                                DrawerLayout paramDrawerLayout, int paramInt1, int paramInt2,
                                int paramInt3) {
        super(paramActivity, paramDrawerLayout, paramInt1, paramInt2, paramInt3);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View paramView) {
        this.activity.getActionBar().setTitle(
                MainActivity.getCurrentTitle(activity));
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View paramView) {
        this.activity.getActionBar().setTitle(
                MainActivity.getCurrentTitle(activity));
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerStateChanged(int paramInt) {
        // 2 is DrawerLayout.STATE_SETTLING; the drawer list is re-bound each time the drawer
        // starts settling.
        if (paramInt == 2)
            MainActivity.getDrawerList(activity).setAdapter(
                    MainActivity.getDrawerAdapter(activity));
    }
}
