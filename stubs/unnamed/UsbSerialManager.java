// Stand-in for the USB-serial driver library (no registry serves it): finds the adapter on the USB
// port and opens it with the Prolific or FTDI driver. The cable itself is modelled by plugIn(), which
// takes the two ends of the serial line (a device such as SimulatedStation sits at the far end).
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

public class UsbSerialManager {

    public static final int UNKNOWN = -1;
    public static final int PROLIFIC = 0;
    public static final int FTDI = 1;

    private static UsbSerialListener listener;
    private static int pluggedChip = UNKNOWN;
    private static InputStream pluggedInput;
    private static OutputStream pluggedOutput;

    /** Starts the manager: requestAdapter reports to this listener. */
    public static void register(UsbSerialListener usbSerialListener) {
        listener = usbSerialListener;
    }

    public static void unregister(UsbSerialListener usbSerialListener) {
        if (listener == usbSerialListener) {
            listener = null;
        }
    }

    /**
     * A serial adapter with the given chip (PROLIFIC, FTDI or UNKNOWN) is plugged in; its line reads
     * from input and writes to output.
     */
    public static void plugIn(int chip, InputStream input, OutputStream output) {
        pluggedChip = chip;
        pluggedInput = input;
        pluggedOutput = output;
    }

    public static void unplug() {
        pluggedInput = null;
        pluggedOutput = null;
        pluggedChip = UNKNOWN;
    }

    /**
     * Opens the plugged adapter with the driver of its chip. Error 1 when nothing is plugged in,
     * error 4 when the chip is not known; the caller then picks the driver with
     * requestAdapter(context, chip).
     */
    public static void requestAdapter(Context context) {
        requestAdapter(context, pluggedChip);
    }

    public static void requestAdapter(Context context, int chip) {
        if (listener == null) {
            return;
        }
        if (pluggedInput == null) {
            listener.onUsbError(1, "No USB serial adapter found");
        } else if (chip == PROLIFIC) {
            listener.onUsbAdapterAttached(new UsbSerialAdapter("Prolific", pluggedInput, pluggedOutput));
        } else if (chip == FTDI) {
            listener.onUsbAdapterAttached(new UsbSerialAdapter("FTDI", pluggedInput, pluggedOutput));
        } else {
            listener.onUsbError(4, "Unknown USB serial adapter type");
        }
    }
}
