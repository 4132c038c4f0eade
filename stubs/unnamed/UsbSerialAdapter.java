// Stand-in for the USB-serial driver library (no registry serves it): an opened adapter and its port.
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public class UsbSerialAdapter {

    private final String name;
    private final UsbSerialPort port;
    private UsbSerialService service;

    UsbSerialAdapter(String name, InputStream input, OutputStream output) {
        this.name = name;
        this.port = new UsbSerialPort(this, input, output);
    }

    /** The service is told (state 0) when the line fails. */
    public void setService(UsbSerialService service) {
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public UsbSerialPort getPort() {
        return port;
    }

    void connectionLost() {
        if (service != null) {
            service.setState(0);
        }
    }
}
