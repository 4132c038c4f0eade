package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bradelio.toposurvey.demo.R;

/**
 * The app's message and confirm dialogs.
 */
public class DialogHelper {

    /**
     * A message with an OK button that only closes it.
     */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.okstr), null)
                .show();
    }

    /**
     * A titled message with an OK button that only closes it.
     */
    public static void showMessage(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.okstr), null)
                .show();
    }

    /**
     * A titled message with OK and Cancel; each button hands on to its listener, and a null
     * listener only closes the dialog.
     */
    public static void showConfirm(Context context, String message, String title,
                                   DialogInterface.OnClickListener okListener,
                                   DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.okstr), okListener)
                .setNegativeButton(context.getResources().getString(R.string.butcancel), cancelListener)
                .show();
    }
}
