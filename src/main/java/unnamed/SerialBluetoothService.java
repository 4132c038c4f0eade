/*
 * Manages one Bluetooth serial link to a surveying instrument, plus the brand-specific framing
 * used to talk to it. connect starts a ConnectThread. On success that thread calls connected,
 * which installs a ConnectedThread and moves the state to 3. Failure, loss, cancelAll and
 * closeConnection drop the state to 1, and stop drops it to 0. Every change is posted to the
 * handler as message 1. The send and read methods check for state 3 under the lock, copy the
 * current ConnectedThread, and then do blocking I/O outside the lock, holding the caller's thread
 * for up to their timeouts.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.bradelio.toposurvey.demo.MainActivity;

import java.util.UUID;

public class SerialBluetoothService {

    /**
     * The standard Serial Port Profile UUID, used by ConnectThread to open the RFCOMM socket.
     */
    static final UUID SPP_UUID = UUID
            .fromString("00001101-0000-1000-8000-00805f9b34fb");

    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    private ConnectedThread connectedThread;
    private final Handler handler;
    // 0 stopped, 1 idle, 2 connecting, 3 connected
    private int state;

    ConnectThread connectThread;

    /**
     * Chooses both the framing send() uses and the checksum encode appends.
     */
    int protocol = MainActivity.defaultBradeLio;


    /**
     * ASCII control codes for framing packets and recognising replies. They are compared with
     * read() results, which fall in 0..255 once available() is positive.
     */
    private int etx = 0x03;
    private int ack = 0x06;
    private int nak = 0x15;
    private int cr = 0x0D;
    private int lf = 0x0A;
    private int stx = 0x02;
    private int soh = 0x01;
    private int eot = 0x04;

    public SerialBluetoothService(Context context, Handler handler) {
        state = 0;
        this.handler = handler;
    }

    /**
     * Frames SOH, then the encoded "CT"+command, then EOT CR LF. Example with the stationKindOne
     * checksum and command ACK (6): 67+84+6=157, 157%64=29, 32+29=61, so the frame is 01 43 54 06
     * 3D 04 0D 0A. Nothing is sent unless the state is 3.
     */
    private void sendCommand(byte command) {
        ConnectedThread r;
        synchronized (this) {
            if (state != 3)
                return;
            r = connectedThread;
        }

        byte[] packet = {'C', 'T', command};
        packet = r.encode(packet);
        byte[] sendpacket = new byte[packet.length + 4];
        sendpacket[0] = (byte) soh;
        System.arraycopy(packet, 0, sendpacket, 1, packet.length);
        sendpacket[packet.length + 1] = (byte) eot;
        sendpacket[packet.length + 2] = (byte) cr;
        sendpacket[packet.length + 3] = (byte) lf;

        // Pending input is discarded first, so a later read sees only the reply to this packet.
        while (r.available() > 0)
            r.read();
        r.write(sendpacket);
    }

    /**
     * Synchronized, so the stored state and the order of state messages agree. arg1 of message 1
     * carries the new state.
     */
    private synchronized void setState(int state) {
        this.state = state;
        handler.obtainMessage(1, state, -1)
                .sendToTarget();
    }

    /**
     * Used for stationKindOne. Builds SOH, encode("CT" STX data ETX), EOT CR LF and waits up to
     * 300 ms. Only ACK, NAK and EOT add text, so "ACKEOT" returns true and "NAKEOT" returns false.
     * Example: data {'A'} gives a checksum of 67+84+2+65+3=221, 221%64=29, which is '=', so the
     * frame is 01 43 54 02 41 03 3D 04 0D 0A.
     */
    private boolean sendChecked(byte[] data) {
        ConnectedThread localConnectedThread;
        String str = "";
        synchronized (this) {
            if (this.state != 3)
                return false;
            localConnectedThread = this.connectedThread;
        }

        byte[] body = new byte[4 + data.length];
        body[0] = 67;
        body[1] = 84;
        body[2] = (byte) stx;
        System.arraycopy(data, 0, body, 3, data.length);
        body[(3 + data.length)] = (byte) etx;
        byte[] encoded = localConnectedThread.encode(body);
        byte[] frame = new byte[4 + encoded.length];
        frame[0] = (byte) soh;
        System.arraycopy(encoded, 0, frame, 1, encoded.length);
        frame[(1 + encoded.length)] = (byte) eot;
        frame[(2 + encoded.length)] = (byte) cr;
        frame[(3 + encoded.length)] = (byte) lf;

        while (localConnectedThread.available() > 0)
            localConnectedThread.read();

        localConnectedThread.write(frame);
        long start = SystemClock.elapsedRealtime();
        do {
            if (localConnectedThread.available() > 0) {
                int i = localConnectedThread.read();
                String value = "";
                if (i == ack) {
                    value = "ACK";
                } else if (i == nak) {
                    value = "NAK";
                } else if (i == eot) {
                    value = "EOT";
                } else if (i == cr) {
                    value = "";
                } else if (i == lf) {
                    value = "";
                }
                str += value;
                if (str.equals("ACKEOT"))
                    return true;
                if (str.equals("NAKEOT"))
                    return false;
            }
        }
        while (SystemClock.elapsedRealtime() - start <= 300L);

        // A timeout, or any reply that matches neither string exactly, ends here and counts as
        // success.
        return true;
    }

    /**
     * Appends CR LF with no checksum and waits for no reply. It returns true once written, because
     * write swallows its own errors.
     */
    private boolean sendLine(byte[] data) {
        boolean success = false;
        ConnectedThread r;

        synchronized (this) {
            if (state != 3)
                return success;
            r = connectedThread;
        }

        while (r.available() > 0)
            r.read();

        byte[] packet = new byte[data.length + 2];
        System.arraycopy(data, 0, packet, 0, data.length);
        packet[data.length] = (byte) cr;
        packet[data.length + 1] = (byte) lf;
        r.write(packet);

        success = true;
        return success;
    }

    /**
     * Sends the same bytes as sendLine. It is chosen for stationKindThree.
     */
    private boolean sendLineAlt(byte[] data) {
        boolean success = false;
        ConnectedThread r;

        synchronized (this) {
            if (state != 3)
                return success;
            r = connectedThread;
        }

        while (r.available() > 0)
            r.read();

        byte[] newdata = new byte[data.length + 2];
        System.arraycopy(data, 0, newdata, 0, data.length);
        newdata[data.length] = (byte) cr;
        newdata[data.length + 1] = (byte) lf;
        r.write(newdata);

        success = true;
        return success;
    }

    /**
     * Sends the bytes unchanged, with no framing, checksum or reply wait.
     */
    private boolean sendRaw(byte[] data) {
        boolean success = false;
        ConnectedThread r;

        synchronized (this) {
            if (state != 3)
                return success;
            r = connectedThread;
        }

        while (r.available() > 0)
            r.read();

        byte[] newdata = new byte[data.length];
        System.arraycopy(data, 0, newdata, 0, data.length);
        r.write(newdata);

        success = true;
        return success;
    }

    /**
     * Called by ConnectThread just before it calls cancelAll, which sets state 1 again. Message 5
     * carries the toast text under "toast".
     */
    final void connectionFailed() {
        setState(1);

        Message message = handler
                .obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", "Unable to connect device");
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Called from ConnectedThread.run once its stream throws.
     */
    final void connectionLost() {
        setState(1);

        Message message = handler
                .obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", "Device connection was lost");
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public synchronized int getState() {
        return state;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * Discards everything that arrives within timeout ms. It polls without sleeping and returns at
     * once when not connected.
     */
    public void drainInput(long timeout) {
        ConnectedThread localConnectedThread;

        synchronized (this) {
            if (state != 3)
                return;
            localConnectedThread = connectedThread;
        }

        long start = SystemClock.elapsedRealtime();
        do {
            if (localConnectedThread.available() > 0)
                localConnectedThread.read();
        }
        while (SystemClock.elapsedRealtime() - start <= timeout);
    }

    /**
     * A pending attempt is cancelled only in state 2. Any live link is dropped, which sends its
     * 255 byte. Because the whole method holds the lock, the new thread's connected() or failure
     * reporting cannot run its synchronized steps until state 2 has been set.
     */
    public synchronized void connect(BluetoothDevice device) {
        if (state == 2 && connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.disconnect();
            connectedThread = null;
        }

        connectThread = new ConnectThread(this, device);
        connectThread.start();
        setState(2);
    }

    /**
     * The device-name message 4 is posted before the state-3 message, so the name is in place when
     * the handler sees the connected state.
     */
    public synchronized void connected(BluetoothSocket socket,
                                       BluetoothDevice device) {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.disconnect();
            connectedThread = null;
        }

        connectedThread = new ConnectedThread(this, socket);
        connectedThread.start();

        Message message = handler
                .obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        message.setData(bundle);
        handler.sendMessage(message);
        setState(3);
    }

    /**
     * Dispatches on protocol. An unknown protocol returns false without writing anything.
     */
    public boolean send(byte[] data) {
        if (this.protocol == MainActivity.defaultBradeLio)
            return sendWithAck(data);
        if (this.protocol == MainActivity.stationKindOne)
            return sendChecked(data);
        if (this.protocol == MainActivity.stationKindTwo)
            return sendLine(data);
        if (this.protocol == MainActivity.stationKindThree)
            return sendLineAlt(data);
        if (this.protocol == MainActivity.stationKindFour)
            return sendRaw(data);
        return false;
    }

    /**
     * Ignores bytes until STX, then collects printable bytes until ETX or EOT. It acknowledges
     * with an ACK command and returns the text, for example 02 'O' 'K' 03 gives "OK". An ETX
     * before any STX does not end the read. A timeout returns "". The loop polls every 2 ms.
     */
    public String readResponse(long timeout) {
        String str = "";
        ConnectedThread localConnectedThread;
        boolean infield = false;
        synchronized (this) {
            if (state != 3) {
                return str;
            } else {
                localConnectedThread = connectedThread;
            }
        }

        long start = SystemClock.elapsedRealtime();
        while (true) {
            if (localConnectedThread.available() > 0) {
                int i = localConnectedThread.read();
                if (i == stx) {
                    infield = true;
                    continue;
                }

                if (i == etx || i == eot) {
                    if (infield) {
                        // The ACK is framed through sendCommand with the current protocol's
                        // checksum.
                        sendCommand((byte) ack);
                        break;
                    }
                } else if (i != cr && i != lf && i != ack && i != nak && i != soh
                        && infield) {
                    str += Character.toString((char) i);
                }
            }
            if (SystemClock.elapsedRealtime() - start > timeout) {
                str = "";
                break;
            }

            SystemClock.sleep(2L);
        }

        return str;
    }

    /**
     * Same teardown as stop, but it leaves the service idle (1), not stopped (0).
     */
    public synchronized void cancelAll() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.disconnect();
            connectedThread = null;
        }

        setState(1);
    }

    /**
     * Default protocol path. It writes encode(data) with no extra framing and waits up to 500 ms.
     * The expected replies are the device's own encoded ACK or NAK. encode({6}) is 06 '0' '0' '6'
     * 03, read here as "ACK006ETX" and returning true. NAK 21 gives "NAK021ETX" and returns false.
     * A timeout returns true.
     */
    public boolean sendWithAck(byte[] data) {
        String str = "";
        ConnectedThread localConnectedThread;

        synchronized (this) {
            if (state != 3) {
                return false;
            } else {
                localConnectedThread = connectedThread;
            }
        }
        byte[] encoded = localConnectedThread.encode(data);

        while (localConnectedThread.available() > 0)
            localConnectedThread.read();

        localConnectedThread.write(encoded);
        long start = SystemClock.elapsedRealtime();
        do {
            if (localConnectedThread.available() > 0) {
                String value = "";
                int i = localConnectedThread.read();
                if (i == ack) {
                    value = "ACK";
                } else if (i == nak) {
                    value = "NAK";
                } else if (i == etx) {
                    value = "ETX";
                } else if (i == cr) {
                    value = "";
                } else if (i == lf) {
                    value = "";
                } else {
                    value = Character.toString((char) i);
                }
                str += value;

                if (str.equals("ACK006ETX")) {
                    return true;
                }

                if (str.equals("NAK021ETX")) {
                    return false;
                }
            }
        }
        while (SystemClock.elapsedRealtime() - start <= 500L);

        return true;
    }

    /**
     * Collects bytes until CR, LF, ACK, NAK or ETX and returns what it has, which is empty if a
     * terminator comes first. A timeout discards partial text and returns "".
     */
    public String readLine(long timeout) {
        String packet = "";
        ConnectedThread r;

        synchronized (this) {
            if (state != 3)
                return packet;
            r = connectedThread;
        }

        long start = SystemClock.elapsedRealtime();
        do {
            if (r.available() > 0) {
                int i = r.read();
                if (i != cr && i != lf && i != ack && i != nak) {
                    if (i != etx) {
                        packet += Character.toString((char) i);
                    } else
                        break;
                } else
                    break;
            }
            if (SystemClock.elapsedRealtime() - start > timeout) {
                packet = "";
                break;
            }

            SystemClock.sleep(2L);
        }
        while (true);

        return packet;
    }

    /**
     * Final teardown: both threads are released and the state is 0.
     */
    public synchronized void stop() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.disconnect();
            connectedThread = null;
        }

        setState(0);
    }

    /**
     * Waits up to 10 s. Text before '<' is also kept, because any non-control byte is appended. It
     * ends at ETX only after '<' has been seen, then replies with ACK through send(), which may
     * itself wait for the protocol's acknowledgement. A timeout returns "".
     */
    public String readAngleResponse() {
        String str = "";
        ConnectedThread localConnectedThread;
        boolean infield = false;

        synchronized (this) {
            if (state != 3)
                return str;
            else
                localConnectedThread = connectedThread;
        }

        long start = SystemClock.elapsedRealtime();

        byte[] oper = {(byte) ack};

        while (true) {
            if (localConnectedThread.available() > 0) {
                int i = localConnectedThread.read();

                if (i == '<') {
                    infield = true;
                    str = str + "<";
                } else if (i == etx) {
                    if (infield) {

                        send(oper);
                        break;
                    }
                } else if (i != cr && i != lf && i != ack && i != nak) {
                    str = str + Character.toString((char) i);
                }
            }
            if (SystemClock.elapsedRealtime() - start <= 10000L)
                SystemClock.sleep(5L);
            else {
                str = "";
                break;
            }
        }

        return str;
    }

    public String readUntilControl(long timeout) {
        String reply = "";
        ConnectedThread r;

        synchronized (this) {
            if (state != 3)
                return reply;
            r = connectedThread;
        }

        long start = SystemClock.elapsedRealtime();

        do {
            if (r.available() > 0) {
                int i = r.read();
                // stop at a line end, ACK, NAK or ETX
                if (i == cr || i == lf || i == ack || i == nak || i == etx)
                    break;

                reply += Character.toString((char) i);
            }
            // timeout -> clear reply string
            if (SystemClock.elapsedRealtime() - start > timeout) {
                reply = "";
                break;
            }

            SystemClock.sleep(2L);
        }
        while (true);
        return reply;

    }

    /**
     * Waits up to 40 s for a field that starts at '?' or 'D'. At the next ETX it sends ACK and
     * then 'N', each through send(), and returns the collected text. A timeout returns "".
     */
    public String readPoll() {
        String str = "";
        ConnectedThread localConnectedThread;
        boolean infield = false;

        synchronized (this) {
            if (state != 3) {
                return str;
            }
            localConnectedThread = connectedThread;
        }

        long start = SystemClock.elapsedRealtime();
        byte[] oper = {(byte) ack};
        byte[] nck = {(byte) 'N'};

        while (true) {
            if (localConnectedThread.available() > 0) {
                int i = localConnectedThread.read();

                if (i == '?' || i == 'D') {
                    str = str + Character.toString((char) i);
                    infield = true;
                } else if (i == etx) {
                    if (infield) {
                        send(oper);
                        send(nck);
                        break;
                    }
                } else if (i != cr && i != lf && i != ack && i != nak) {
                    str = str + Character.toString((char) i);
                }
            }
            if (SystemClock.elapsedRealtime() - start <= 40000L)
                SystemClock.sleep(5L);
            else {
                str = "";
                break;
            }
        }

        return str;
    }

    /**
     * Same terminators as readLine, but a timeout returns the partial text instead of "".
     */
    public String readUntilTimeout(long timeout) {
        String reply = "";
        ConnectedThread r;

        synchronized (this) {
            if (state != 3)
                return reply;
            r = connectedThread;
        }

        long start = SystemClock.elapsedRealtime();
        do {
            if (r.available() > 0) {
                int i = r.read();

                if (i == cr || i == lf || i == ack || i == nak) {
                    break;
                }

                if (i == etx) {
                    break;
                }

                reply += Character.toString((char) i);
            }
            if (SystemClock.elapsedRealtime() - start > timeout) {
                break;
            }

            SystemClock.sleep(2L);
        }
        while (true);

        return reply;
    }

    /**
     * Closes the socket directly, without the 255 byte that disconnect writes. connectedThread
     * stays assigned, so a later connect, stop or cancelAll still calls disconnect on it.
     */
    public void closeConnection() {
        ConnectedThread localConnectedThread;

        synchronized (this) {
            if (state != 3)
                return;

            localConnectedThread = connectedThread;
        }

        localConnectedThread.cancel();
        setState(1);

        Message message = handler
                .obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", "Device connection was lost");
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
