/*
 * Wraps an open Bluetooth socket and gives the service byte-level write, read, available and close
 * calls. Each call swallows IOException: read then returns -1 and available returns 0. The run
 * loop delivers no data. It only issues zero-length reads until the stream throws, then reports a
 * lost connection, so all real reading happens on the caller's thread. encode appends the
 * brand-specific checksum to a packet before the service frames it.
 */
package unnamed;

import android.bluetooth.BluetoothSocket;

import com.bradelio.toposurvey.demo.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ConnectedThread extends Thread {

    final SerialBluetoothService service;

    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final BluetoothSocket socket;

    public ConnectedThread(SerialBluetoothService service,
                           BluetoothSocket socket) {
        this.service = service;
        this.socket = socket;
        InputStream input = null;
        OutputStream output = null;
        try {
            input = socket.getInputStream();
            output = socket.getOutputStream();
        } catch (IOException e) {

        }
        // The streams are taken once here and reused by every later read, write and available
        // call.
        inputStream = input;
        outputStream = output;
    }

    public void cancel() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    public void write(byte[] data) {
        try {
            outputStream.write(data);
        } catch (IOException e) {
        }
    }

    public int available() {
        int i = 0;
        try {
            i = inputStream.available();
        } catch (IOException e) {
        }
        return i;
    }

    /**
     * Uses the service's protocol as it stands at call time, so a setProtocol change applies to
     * the next packet.
     */
    public byte[] encode(byte[] data) {
        return encode(service.protocol, data);
    }

    /** The checksum of encode(byte[]) for the given brand; the USB link frames with it too. */
    static byte[] encode(int protocol, byte[] data) {
        // Sum of the signed bytes, folded to one byte in 32..95 when the sum is non-negative.
        // Example: {'C','T'} gives 67+84=151, 151%64=23, and 32+23=55, which is '7'.
        if (protocol == MainActivity.stationKindOne) {
            int checksum = 0;
            for (byte b : data)
                checksum += b;
            byte[] sendpacket = new byte[data.length + 1];
            System.arraycopy(data, 0, sendpacket, 0, data.length);
            sendpacket[data.length] = (byte) (32 + checksum % 64);
            return sendpacket;
        } else {
            // XOR of the bytes, written as three decimal digits and then ETX (3). Example:
            // {'C','T'} gives 67^84=23, so the packet is C T '0' '2' '3' 0x03. Bytes in 0..127 XOR
            // to at most 127, so three digits are enough.
            int checksum = 0;
            for (byte b : data)
                checksum = checksum ^ b;

            byte[] digits = String.format("%03d", checksum).getBytes();

            byte[] newpacket = new byte[data.length + 4];
            System.arraycopy(data, 0, newpacket, 0, data.length);
            System.arraycopy(digits, 0, newpacket, data.length, 3);
            newpacket[(data.length + 3)] = 3;
            return newpacket;
        }
    }

    /**
     * Returns -1 at end of stream or when the read throws, so -1 is never a data byte.
     */
    public int read() {
        int i = -1;
        try {
            i = inputStream.read();
        } catch (IOException e) {
        }
        return i;
    }

    /**
     * Writes 255 to the device before closing the socket. The socket is closed even when the
     * write fails on a broken link.
     */
    public void disconnect() {
        try {
            outputStream.write(255);
        } catch (IOException e) {
        }
        cancel();
    }

    @Override
    public void run() {
        // Zero-length reads consume nothing, which leaves every incoming byte for read() and
        // available().
        byte[] buffer = new byte[1];
        try {
            // polls the stream until it fails, which signals a lost connection
            while (true)
                inputStream.read(buffer, 0, 0);
        } catch (IOException e) {
            service.connectionLost();
        }
    }
}
