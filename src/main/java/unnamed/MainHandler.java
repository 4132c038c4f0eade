/*
 * Turns messages from the links into screen updates: a state change rewrites the stored status
 * text and the action bar subtitle, a device name is recorded and announced with a toast, a plain
 * text is shown as a toast, and message 6 passes the activity's current station type to each link
 * that exists. Unknown message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

/**
 * Receives the links' messages on the main thread: 1 a state change (state in arg1), 4 the name
 * of the connected device ("device_name"), 5 a text to show ("toast"), and 6 from MainActivity,
 * which hands the chosen station brand to both links.
 */
public class MainHandler extends Handler {

    final MainActivity activity;

    public MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String status;
                // State 3 names the stored device address, state 4 the USB adapter's name or "USB"
                // when no adapter is returned, state 2 shows connecting, and every other state, 0
                // and 1 included, reads as not connected.
                switch (msg.arg1) {
                    case 3:
                        status = activity.getResources().getString(R.string.statusconnected,
                                MainActivity.getDeviceAddress(activity));
                        break;
                    case 4:
                        UsbSerialAdapter adapter = MainActivity.getUsbAdapter(activity);
                        status = activity.getResources().getString(R.string.statusconnected,
                                adapter != null ? adapter.getName() : "USB");
                        break;
                    case 2:
                        status = activity.getResources().getString(R.string.statusconnecting);
                        break;
                    default:
                        status = activity.getResources().getString(R.string.statusnotconnected);
                        break;
                }
                // Both the stored status and the subtitle get the same text so the two always
                // agree.
                MainActivity.setStatusText(activity, status);
                activity.getActionBar().setSubtitle(status);
                break;
            case 4:
                String name = msg.getData().getString("device_name");
                // The name is stored before the toast, so a later state-3 message reports this
                // device.
                MainActivity.setDeviceAddress(activity, name);
                Toast.makeText(activity, activity.getResources().getString(R.string.statusconnected, name),
                        Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(activity, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                // Each link is checked for null on its own, so the protocol reaches whichever
                // links have been created.
                if (activity.bluetoothService != null)
                    activity.bluetoothService.setProtocol(activity.bradeLioType);
                if (activity.usbService != null)
                    activity.usbService.setProtocol(activity.bradeLioType);
                break;
            default:
                break;
        }
    }
}
