package unnamed;

import java.util.Locale;

/**
 * Survey arithmetic. An angle unit is named by its first letter: 'd' degrees (360 to a circle,
 * read from the instrument and stored as D.MMSS), 'g' grads (400), 'm' mils (6400). Bearings run
 * clockwise from north; vertical angles are zenith angles, below half a circle on face left.
 * The trigonometric methods take degrees as decimal degrees (callers convert D.MMSS first with
 * dmsToDegrees); inverse and zenithAngles return decimal degrees.
 */
public class GeoMath {

  /** The units of a full circle for an angle unit name. */
  static double fullCircle(String unit) {
    if (unit != null && unit.length() > 0) {
      char c = Character.toLowerCase(unit.charAt(0));
      if (c == 'g')
        return 400.0;
      if (c == 'm')
        return 6400.0;
    }
    return 360.0;
  }

  static boolean isDms(String unit) {
    return unit != null && unit.length() > 0 && Character.toLowerCase(unit.charAt(0)) == 'd';
  }

  static double toRadians(double angle, String unit) {
    return angle * 2.0 * Math.PI / fullCircle(unit);
  }

  static double fromRadians(double radians, String unit) {
    return radians * fullCircle(unit) / (2.0 * Math.PI);
  }

  static double wrap(double angle, double full) {
    double a = angle % full;
    if (a < 0)
      a += full;
    if (a >= full)
      a -= full;
    return a;
  }

  /** D.MMSS (e.g. 95.3350 = 95 deg 33' 50") to decimal degrees. */
  public static double dmsToDegrees(double dms) {
    double sign = dms < 0 ? -1.0 : 1.0;
    double a = Math.abs(dms);
    int deg = (int) Math.floor(a + 1e-9);
    double mmss = (a - deg) * 100.0;
    int min = (int) Math.floor(mmss + 1e-7);
    double sec = (mmss - min) * 100.0;
    if (sec < 0)
      sec = 0;
    return sign * (deg + min / 60.0 + sec / 3600.0);
  }

  /** Decimal degrees to D.MMSS, seconds rounded to 0.01". */
  public static double degreesToDms(double degrees) {
    double sign = degrees < 0 ? -1.0 : 1.0;
    long hundredths = Math.round(Math.abs(degrees) * 360000.0);
    long deg = hundredths / 360000;
    long min = (hundredths % 360000) / 6000;
    double sec = (hundredths % 6000) / 100.0;
    return sign * (deg + min / 100.0 + sec / 10000.0);
  }

  /** An angle wrapped into one circle of the unit. */
  public static double normalizeAngle(double angle, String unit) {
    return wrap(angle, fullCircle(unit));
  }

  /** The sum of two angles wrapped into one circle of the unit. */
  public static double addAngles(double angle1, double angle2, String unit) {
    return wrap(angle1 + angle2, fullCircle(unit));
  }

  /**
   * The same horizontal direction read on the other face: the angle plus half a circle, wrapped.
   * In D.MMSS adding 180 keeps the minutes and seconds, so degrees need no conversion.
   */
  public static double toOtherFace(double angle, String unit) {
    double full = fullCircle(unit);
    return wrap(angle + full / 2.0, full);
  }

  /** The same zenith angle read on the other face: a full circle less the angle. */
  public static double toOtherFaceZenith(double zenithAngle, String unit) {
    if (isDms(unit))
      return degreesToDms(360.0 - dmsToDegrees(zenithAngle));
    return fullCircle(unit) - zenithAngle;
  }

  /** A vertical (zenith) angle below half a circle: the telescope is on face left. */
  public static boolean isFaceLeft(double verticalAngle, String unit) {
    return verticalAngle >= 0.0 && verticalAngle < fullCircle(unit) / 2.0;
  }

  /** A vertical (zenith) angle above half a circle: the telescope is on face right. */
  public static boolean isFaceRight(double verticalAngle, String unit) {
    return verticalAngle > fullCircle(unit) / 2.0 && verticalAngle < fullCircle(unit);
  }

  /** The mean of two readings of one direction, across 0 where they straddle it. */
  public static double meanAngle(double angle1, double angle2, String unit) {
    double full = fullCircle(unit);
    double a = isDms(unit) ? dmsToDegrees(angle1) : angle1;
    double b = isDms(unit) ? dmsToDegrees(angle2) : angle2;
    if (Math.abs(a - b) > full / 2.0) {
      if (a < b)
        a += full;
      else
        b += full;
    }
    double mean = wrap((a + b) / 2.0, full);
    return isDms(unit) ? degreesToDms(mean) : mean;
  }

  /** {bearing, horizontal distance} from point 1 to point 2. */
  public static double[] inverse(double east1, double north1, double east2, double north2, String unit) {
    double dE = east2 - east1;
    double dN = north2 - north1;
    double bearing = wrap(fromRadians(Math.atan2(dE, dN), unit), fullCircle(unit));
    return new double[] { bearing, Math.sqrt(dE * dE + dN * dN) };
  }

  /** {delta east, delta north} of a horizontal distance along a bearing. */
  public static double[] polarDeltas(double bearing, double distance, String unit) {
    double r = toRadians(bearing, unit);
    return new double[] { distance * Math.sin(r), distance * Math.cos(r) };
  }

  /** The height difference of a slope distance at a zenith angle. */
  public static double verticalDifference(double zenithAngle, double slopeDistance, String unit) {
    return slopeDistance * Math.cos(toRadians(zenithAngle, unit));
  }

  /** {face left, face right} zenith angles to a point heightDifference above, distance away. */
  public static double[] zenithAngles(double heightDifference, double horizontalDistance, String unit) {
    double full = fullCircle(unit);
    double left = wrap(fromRadians(Math.atan2(horizontalDistance, heightDifference), unit), full);
    return new double[] { left, full - left };
  }

  /** An angle for display: degrees (D.MMSS) as 95°33'50", grads and mils as decimals. */
  public static String formatAngle(double angle, String unit) {
    if (isDms(unit)) {
      long seconds = Math.round(Math.abs(dmsToDegrees(angle)) * 3600.0);
      return String.format(Locale.US, "%s%d°%02d'%02d\"", angle < 0 ? "-" : "",
          seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
    if (fullCircle(unit) == 400.0)
      return String.format(Locale.US, "%.4f g", angle);
    return String.format(Locale.US, "%.2f mil", angle);
  }

  /** A distance for display with three decimals and the unit's symbol. */
  public static String formatDistance(double distance, String unit) {
    String symbol = "m";
    if (unit != null && unit.length() > 0) {
      char c = Character.toLowerCase(unit.charAt(0));
      if (c == 'f')
        symbol = "ft";
      else if (c == 'i')
        symbol = "in";
    }
    return String.format(Locale.US, "%.3f %s", distance, symbol);
  }
}
