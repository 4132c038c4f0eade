// Stand-in for the USB-serial driver library (no registry serves it): the serial port of an adapter.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UsbSerialPort {

    private final UsbSerialAdapter adapter;
    private final InputStream input;
    private final OutputStream output;
    private BaudRate baudRate = BaudRate.BAUD_9600;
    private DataBits dataBits = DataBits.DATA_8_BIT;
    private Parity parity = Parity.PARITY_NONE;
    private StopBits stopBits = StopBits.STOP_1_BIT;

    UsbSerialPort(UsbSerialAdapter adapter, InputStream input, OutputStream output) {
        this.adapter = adapter;
        this.input = input;
        this.output = output;
    }

    public void setParameters(BaudRate baudRate, DataBits dataBits, Parity parity, StopBits stopBits) {
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.parity = parity;
        this.stopBits = stopBits;
    }

    /** The line settings, as "9600 8 None 1". */
    public String getParameters() {
        return baudRate + " " + dataBits + " " + parity + " " + stopBits;
    }

    public void write(byte[] data) {
        try {
            output.write(data);
            output.flush();
        } catch (IOException e) {
            adapter.connectionLost();
        }
    }

    /** Bytes waiting to be read; 0 when the line has failed. */
    public int available() {
        try {
            return input.available();
        } catch (IOException e) {
            adapter.connectionLost();
            return 0;
        }
    }

    /** One byte 0..255, or -1 on end of stream or failure. */
    public int read() {
        try {
            return input.read();
        } catch (IOException e) {
            adapter.connectionLost();
            return -1;
        }
    }
}
