// Stand-in for the total station (a device): a simulated instrument on a serial line, given as an
// InputStream (what the app writes) and an OutputStream (what the app reads). It takes the frames of
// one station brand, numbered as MainActivity numbers them: 0 XOR-checksum frames ending in ETX and
// acknowledged with ACK "006" ETX; 1 SOH "CT" STX data ETX sum-character EOT CR LF frames,
// acknowledged with ACK EOT; 2 and 3 lines ending in CR LF; 4 raw requests ending in ETX, answered
// from '<'. It answers "MEAS" with the readings it was given and "SETHA"angle by setting its
// horizontal angle (or refusing, when told to), each reply "D" hz "," v "," slope distance ","
// angle unit "," distance unit, or "?" and an error code, in the brand's framing.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class SimulatedStation {

    private static final int SOH = 0x01, STX = 0x02, ETX = 0x03, EOT = 0x04, ACK = 0x06;
    private static final int LF = 0x0A, CR = 0x0D, NAK = 0x15;

    private final int brand;
    private InputStream input;
    private OutputStream output;
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();

    private double horizontalAngle = 0.0;
    private double verticalAngle = 90.0;
    private double slopeDistance = 0.0;
    private int angleUnit = 0;
    private int distanceUnit = 0;
    private boolean refuseAngle = false;

    public SimulatedStation(int brand) {
        this.brand = brand;
    }

    /** A new line to the app; a partly received frame is dropped. */
    public synchronized void attach(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
        frame.reset();
    }

    /** The readings of the next measurements, in the instrument's units (degrees as D.MMSS). */
    public synchronized void setReading(double horizontalAngle, double verticalAngle, double slopeDistance) {
        this.horizontalAngle = horizontalAngle;
        this.verticalAngle = verticalAngle;
        this.slopeDistance = slopeDistance;
    }

    /** Unit indexes: angles 0 degree, 1 grad, 2 mils; distances 0 meter, 1 feet, 2 inch. */
    public synchronized void setUnits(int angleUnit, int distanceUnit) {
        this.angleUnit = angleUnit;
        this.distanceUnit = distanceUnit;
    }

    public synchronized void setRefuseAngle(boolean refuseAngle) {
        this.refuseAngle = refuseAngle;
    }

    public synchronized double getHorizontalAngle() {
        return horizontalAngle;
    }

    /**
     * Reads what has arrived and answers each complete frame. Call it whenever the app has written.
     */
    public synchronized void serve() throws IOException {
        while (input != null && input.available() > 0) {
            int b = input.read();
            if (b < 0)
                return;
            frame.write(b);
            boolean end = (brand == 0 || brand == 4) ? b == ETX : b == LF;
            if (end) {
                byte[] bytes = frame.toByteArray();
                frame.reset();
                answer(bytes);
            }
        }
    }

    private void answer(byte[] bytes) throws IOException {
        int n = bytes.length;
        if (brand == 0) {
            // payload, 3 checksum digits, ETX
            if (n < 4) {
                output.write(new byte[]{NAK, '0', '2', '1', ETX});
                return;
            }
            String payload = new String(bytes, 0, n - 4, "ISO-8859-1");
            if (!xorChecksum(payload).equals(new String(bytes, n - 4, 3, "ISO-8859-1"))) {
                output.write(new byte[]{NAK, '0', '2', '1', ETX});
                return;
            }
            output.write(new byte[]{ACK, '0', '0', '6', ETX});
            // ACK and 'N' after a reply only close the exchange
            if (!payload.equals("\u0006") && !payload.equals("N")) {
                String reply = request(payload);
                output.write((reply + xorChecksum(reply) + (char) ETX).getBytes("ISO-8859-1"));
            }
        } else if (brand == 1) {
            // SOH, then "CT" ... sum-character, EOT CR LF
            int soh = -1;
            for (int i = 0; i < n; i++)
                if (bytes[i] == SOH)
                    soh = i;
            if (soh < 0 || n - soh < 6 || bytes[n - 3] != EOT) {
                output.write(new byte[]{NAK, EOT, CR, LF});
                return;
            }
            String body = new String(bytes, soh + 1, n - soh - 5, "ISO-8859-1");
            char sum = (char) bytes[n - 4];
            if (sumChecksum(body) != sum) {
                output.write(new byte[]{NAK, EOT, CR, LF});
                return;
            }
            int stx = body.indexOf(STX);
            int etx = body.lastIndexOf(ETX);
            // "CT" and a single command byte (the app's ACK) needs no answer
            if (stx < 0 || etx < stx)
                return;
            output.write(new byte[]{ACK, EOT, CR, LF});
            String reply = "CT" + (char) STX + request(body.substring(stx + 1, etx)) + (char) ETX;
            output.write(((char) SOH + reply + sumChecksum(reply) + (char) EOT + "\r\n")
                    .getBytes("ISO-8859-1"));
        } else if (brand == 2 || brand == 3) {
            String line = new String(bytes, "ISO-8859-1").replace("\r", "").replace("\n", "");
            output.write((request(line) + "\r\n").getBytes("ISO-8859-1"));
        } else {
            // control bytes such as the app's lone ACK are not part of a request
            StringBuilder text = new StringBuilder();
            for (byte b : bytes)
                if ((b & 0xFF) >= 32)
                    text.append((char) (b & 0xFF));
            output.write(("<" + request(text.toString()) + (char) ETX).getBytes("ISO-8859-1"));
        }
        output.flush();
    }

    private String request(String command) {
        if (command.equals("MEAS"))
            return reading();
        if (command.startsWith("SETHA")) {
            if (refuseAngle)
                return "?2";
            try {
                horizontalAngle = Double.parseDouble(command.substring(5));
            } catch (NumberFormatException e) {
                return "?1";
            }
            return reading();
        }
        return "?1";
    }

    private String reading() {
        return String.format(Locale.US, "D%.4f,%.4f,%.3f,%d,%d", horizontalAngle, verticalAngle,
                slopeDistance, angleUnit, distanceUnit);
    }

    private static String xorChecksum(String text) {
        int checksum = 0;
        for (int i = 0; i < text.length(); i++)
            checksum ^= (byte) text.charAt(i);
        return String.format(Locale.US, "%03d", checksum);
    }

    private static char sumChecksum(String text) {
        int checksum = 0;
        for (int i = 0; i < text.length(); i++)
            checksum += (byte) text.charAt(i);
        return (char) (32 + checksum % 64);
    }
}
