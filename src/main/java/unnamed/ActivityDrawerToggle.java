/*
 * Keeps the action bar title and options menu in step with a navigation drawer on the main screen.
 * When the drawer opens or closes, it resets the title from the screen's current title and asks
 * for the options menu to be rebuilt. When the drawer starts settling, it re-binds the drawer list
 * to the screen's drawer adapter.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;

public class ActivityDrawerToggle extends ActionBarDrawerToggle {

    /**
     * The screen whose action bar, title, drawer list and adapter the callbacks update. It is
     * passed separately from the host activity that the base toggle is built with.
     */
    final MainActivity activity;

    public ActivityDrawerToggle(MainActivity activity, Activity hostActivity,
                                DrawerLayout drawerLayout, int drawerImageRes, int openDescRes,
                                int closeDescRes) {
        super(hostActivity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Open and close set the same title, so the title stays the screen's current title
        // whichever way the drawer moves.
        this.activity.getActionBar().setTitle(
                MainActivity.getCurrentTitle(activity));
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        this.activity.getActionBar().setTitle(
                MainActivity.getCurrentTitle(activity));
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // The drawer list is re-bound each time the drawer starts settling.
        if (newState == DrawerLayout.STATE_SETTLING)
            MainActivity.getDrawerList(activity).setAdapter(
                    MainActivity.getDrawerAdapter(activity));
    }
}
