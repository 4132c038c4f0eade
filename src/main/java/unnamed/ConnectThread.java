/*
 * Background thread that opens an insecure RFCOMM link to one Bluetooth device on the serial-port
 * UUID and then hands the socket to the service. The socket is created in the constructor. If
 * creation fails, the socket is left null and run treats that like a refused connect. On failure
 * it reports to the service, closes the socket and tears down every link. On success it clears the
 * service's connectThread under the service lock before calling connected.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

class ConnectThread extends Thread {

    final SerialBluetoothService service;

    private final BluetoothDevice device;
    private final BluetoothSocket socket;

    public ConnectThread(SerialBluetoothService service,
                         BluetoothDevice device) {
        this.service = service;

        this.device = device;
        BluetoothSocket socket = null;
        try {
            socket = device
                    .createInsecureRfcommSocketToServiceRecord(SerialBluetoothService.SPP_UUID);
        } catch (IOException e) {
            socket = null;
        }
        this.socket = socket;
    }

    /**
     * Closing the socket also makes a connect() blocked in run throw, which ends the thread
     * through the failure path.
     */
    public void cancel() {
        try {
            if (this.socket != null) this.socket.close();
        } catch (IOException e) {

        }
    }

    @Override
    public void run() {
        setName("ConnectThread");
        // A discovery scan still running slows a connection attempt, so it is stopped first.
        service.adapter.cancelDiscovery();
        try {
            // A socket that could not be created fails like a refused connection.
            if (this.socket == null) throw new IOException("no socket");
            this.socket.connect();
        } catch (IOException e) {
            service.connectionFailed();
            cancel();
            this.service.cancelAll();
            return;
        }
        // The field must be null before connected runs, because connected cancels any non-null
        // connectThread, and that would close the socket just opened.
        synchronized (this.service) {
            this.service.connectThread = null;
        }
        service.connected(this.socket, this.device);
    }
}
