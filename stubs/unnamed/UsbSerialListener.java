// Stand-in for the USB-serial driver library (no registry serves it): what it reports to the app.
package unnamed;

public interface UsbSerialListener {
    /** Code 1: no adapter plugged in; code 4: the adapter's chip type is unknown. */
    void onUsbError(int error, String errorMsg);

    /** The adapter is open; its port is ready for setParameters. */
    void onUsbAdapterAttached(UsbSerialAdapter adapter);
}
