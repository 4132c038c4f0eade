package unnamed;

import android.content.DialogInterface;

import com.bradelio.toposurvey.demo.MainActivity;

/**
 * The chip type picked after error 4: item 0 opens the adapter with the Prolific driver, item 1
 * with the FTDI driver.
 */
public class UsbAdapterTypeListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    public UsbAdapterTypeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            UsbSerialManager.requestAdapter(activity, UsbSerialManager.PROLIFIC);
        } else {
            UsbSerialManager.requestAdapter(activity, UsbSerialManager.FTDI);
        }
    }
}
