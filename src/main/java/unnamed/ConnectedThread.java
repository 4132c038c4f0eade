package unnamed;

import android.bluetooth.BluetoothSocket;

import com.bradelio.toposurvey.demo.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Owns the socket's streams. All I/O errors are swallowed: available() gives 0, read() gives -1,
 * and write() is dropped.
 */
class ConnectedThread extends Thread {

    final SerialBluetoothService service;

    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final BluetoothSocket socket;

    public ConnectedThread(SerialBluetoothService localSerialBluetoothService,
                           BluetoothSocket paramBluetoothSocket) {
        service = localSerialBluetoothService;
        socket = paramBluetoothSocket;
        // The streams stay null if getting them throws.
        InputStream localInputStream = null;
        OutputStream localOutputStream = null;
        try {
            localInputStream = paramBluetoothSocket.getInputStream();
            localOutputStream = paramBluetoothSocket.getOutputStream();
        } catch (IOException localIOException) {

        }
        inputStream = localInputStream;
        outputStream = localOutputStream;
    }

    public void cancel() {
        try {
            socket.close();
        } catch (IOException localIOException) {
        }
    }

    public void write(byte[] paramArrayOfByte) {
        try {
            outputStream.write(paramArrayOfByte);
        } catch (IOException localIOException) {
        }
    }

    public int available() {
        int i = 0;
        try {
            i = inputStream.available();
        } catch (IOException localIOException) {
        }
        return i;
    }

    /**
     * stationKindOne: appends one character, 32 + (sum of bytes % 64). Bytes are signed, so a
     * negative sum gives a character below 32. Example: "CT" STX "A" ETX sums to 221, 221 % 64 =
     * 29, giving '=' (61). Other protocols: the XOR of all bytes as three decimal digits, then
     * ETX. Example: {6} gives "006" + ETX.
     */
    public byte[] encode(byte[] paramArrayOfByte) {
        if (service.protocol == MainActivity.stationKindOne) {
            int checksum = 0;
            for (byte positionbyte : paramArrayOfByte)
                checksum += positionbyte;
            byte[] sendpacket = new byte[paramArrayOfByte.length + 1];
            System.arraycopy(paramArrayOfByte, 0, sendpacket, 0, paramArrayOfByte.length);
            sendpacket[paramArrayOfByte.length] = (byte) (32 + checksum % 64);
            return sendpacket;
        } else {
            int checksum = 0;
            for (byte position : paramArrayOfByte)
                checksum = checksum ^ position;

            byte[] sendpacket = String.format("%03d", checksum).getBytes();

            byte[] newpacket = new byte[paramArrayOfByte.length + 4];
            System.arraycopy(paramArrayOfByte, 0, newpacket, 0, paramArrayOfByte.length);
            System.arraycopy(sendpacket, 0, newpacket, paramArrayOfByte.length, 3);
            newpacket[(paramArrayOfByte.length + 3)] = 3;
            return newpacket;
        }
    }

    public int read() {
        int i = -1;
        try {
            i = inputStream.read();
        } catch (IOException localIOException) {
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
        } catch (IOException localIOException) {
        }
        cancel();
    }

    @Override
    public void run() {
        byte[] arrayOfByte1 = new byte[1];
        try {
            // polls the stream until it fails, which signals a lost connection
            while (true)
                inputStream.read(arrayOfByte1, 0, 0);
        } catch (IOException localIOException) {
            service.connectionLost();
        }
    }
}
