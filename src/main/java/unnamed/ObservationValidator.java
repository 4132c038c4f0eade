package unnamed;

import android.content.Context;

import com.bradelio.toposurvey.demo.MainActivity;

/**
 * The instrument driver. Reads one measurement from the instrument over whichever link is
 * connected (the Bluetooth service in state 3, else the USB service in state 4), checks the face,
 * and sets the instrument's horizontal angle.
 * <p>
 * Requests are "MEAS" (measure) and "SETHA" followed by the angle (set the horizontal angle), sent
 * in the framing of the station brand in use (SerialBluetoothService.send). The instrument answers
 * both with "D" hz "," v "," slope distance "," angle unit "," distance unit (units as indexes of
 * MainActivity's angleUnitNames and distanceUnitNames), or with "?" and an error code. The reply
 * is read with the brand's reader: readPoll for the default brand (its 3-digit checksum follows),
 * readResponse for stationKindOne, readLine for stationKindTwo, readUntilControl for
 * stationKindThree, and readAngleResponse for stationKindFour, whose frames start at '<'. The
 * stationKindFour brand ends each request with ETX itself, as its frames carry no terminator.
 */
public class ObservationValidator {

    // Long enough for a distance measurement.
    private static final long REPLY_TIMEOUT = 10000L;

    private final MainActivity activity;

    private double horizontalAngle;
    private double verticalAngle;
    private double slopeDistance;
    private double horizontalDistance;
    private String angleUnit = "";
    private String distanceUnit = "";

    public ObservationValidator(Context context) {
        this.activity = (MainActivity) context;
    }

    /**
     * Measures and keeps the readings. False when no link is connected, the instrument does not
     * answer, or it reports an error.
     */
    public boolean readMeasurement() {
        return parse(exchange("MEAS"));
    }

    public boolean isValid() {
        return readMeasurement();
    }

    /**
     * Reads the instrument and checks that it is on face left.
     */
    public boolean isRoComplete() {
        return readMeasurement() && GeoMath.isFaceLeft(verticalAngle, angleUnit);
    }

    /**
     * Reads the instrument and checks that it is on face right.
     */
    public boolean isCrossComplete() {
        return readMeasurement() && GeoMath.isFaceRight(verticalAngle, angleUnit);
    }

    /**
     * Sets the instrument's horizontal angle to hz (given in units) and checks the angle it reports
     * back. False when the instrument refuses, does not answer, or reports another angle or unit.
     */
    public boolean matches(String hz, String units) {
        if (!parse(exchange("SETHA" + hz)))
            return false;
        return angleUnit.equals(units) && Math.abs(horizontalAngle - Double.parseDouble(hz)) < 0.00005;
    }

    public double getHorizontalAngle() {
        return horizontalAngle;
    }

    public double getVerticalAngle() {
        return verticalAngle;
    }

    public double getSlopeDistance() {
        return slopeDistance;
    }

    public double getHorizontalDistance() {
        return horizontalDistance;
    }

    public String getAngleUnit() {
        return angleUnit;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * Sends the request and returns the reply text, or "" when nothing is connected, the frame is
     * refused, or no reply comes.
     */
    private String exchange(String request) {
        int brand = activity.bradeLioType;
        if (brand == MainActivity.stationKindFour)
            request += "\u0003";
        byte[] data = request.getBytes();

        SerialBluetoothService bluetooth = activity.bluetoothService;
        if (bluetooth != null && bluetooth.getState() == 3) {
            if (!bluetooth.send(data))
                return "";
            if (brand == MainActivity.defaultBradeLio)
                return bluetooth.readPoll();
            if (brand == MainActivity.stationKindOne)
                return bluetooth.readResponse(REPLY_TIMEOUT);
            if (brand == MainActivity.stationKindTwo)
                return bluetooth.readLine(REPLY_TIMEOUT);
            if (brand == MainActivity.stationKindThree)
                return bluetooth.readUntilControl(REPLY_TIMEOUT);
            return bluetooth.readAngleResponse();
        }

        UsbSerialService usb = activity.usbService;
        if (usb != null && usb.getConnectionState() == 4) {
            if (!usb.send(data))
                return "";
            return usb.readReply(REPLY_TIMEOUT);
        }
        return "";
    }

    /**
     * Takes the readings from a "D" reply; the horizontal distance is computed from the slope
     * distance and the zenith angle.
     */
    private boolean parse(String reply) {
        if (reply.indexOf('<') >= 0)
            reply = reply.substring(reply.lastIndexOf('<') + 1);
        if (activity.bradeLioType == MainActivity.defaultBradeLio && reply.length() >= 3)
            reply = reply.substring(0, reply.length() - 3);
        if (!reply.startsWith("D"))
            return false;

        String[] fields = reply.substring(1).split(",");
        try {
            horizontalAngle = Double.parseDouble(fields[0]);
            verticalAngle = Double.parseDouble(fields[1]);
            slopeDistance = Double.parseDouble(fields[2]);
            angleUnit = activity.angleUnitNames[Integer.parseInt(fields[3])];
            distanceUnit = activity.distanceUnitNames[Integer.parseInt(fields[4])];
        } catch (RuntimeException e) {
            return false;
        }
        double zenith = verticalAngle;
        if (GeoMath.isDms(angleUnit))
            zenith = GeoMath.dmsToDegrees(verticalAngle);
        horizontalDistance = slopeDistance * Math.abs(Math.sin(GeoMath.toRadians(zenith, angleUnit)));
        return true;
    }
}
