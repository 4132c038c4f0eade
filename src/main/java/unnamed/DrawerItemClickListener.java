package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bradelio.toposurvey.demo.MainActivity;

/**
 * Opens the screen of the clicked drawer item through MainActivity.handleMenuItem. Header rows
 * are not clickable, and are ignored here too.
 */
public class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    /**
     * MainActivity passes null as the second argument; nothing is taken from it.
     */
    public DrawerItemClickListener(MainActivity activity, Object unused) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object entry = parent.getItemAtPosition(position);
        if (entry instanceof DrawerItem)
            MainActivity.handleMenuItem(activity, ((DrawerItem) entry).getId());
    }
}
