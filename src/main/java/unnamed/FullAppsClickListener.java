package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the full version, from the demo dialogs' neutral button.
 */
public class FullAppsClickListener implements DialogInterface.OnClickListener {

    static final String FULL_APPS_URI = "market://details?id=com.bradelio.toposurvey";

    final Activity activity;

    public FullAppsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FULL_APPS_URI));
        activity.startActivity(intent);
    }
}
