/*
 * Dialog button handler that only dismisses the dialog. onClick does not use the stored activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.bradelio.toposurvey.demo.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    public DismissDialogListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
