package unnamed;

import java.util.List;

/**
 * A named survey point: code, stone number, easting, northing, elevation, status (0 entered,
 * 1 used as a station, 2 computed from an observation) and the distance units of its coordinates.
 */
public class SurveyPoint {
  private String name;
  private String code;
  private String stoneNumber;
  private double easting;
  private double northing;
  private double elevation;
  private int status;
  private String distanceUnits;

  public SurveyPoint(String name, String code, String stoneNumber, double easting, double northing,
                     double elevation, int status, String distanceUnits) {
    this.name = name;
    this.code = code;
    this.stoneNumber = stoneNumber;
    this.easting = easting;
    this.northing = northing;
    this.elevation = elevation;
    this.status = status;
    this.distanceUnits = distanceUnits;
  }

  /** The point of that name in the list, or null. */
  public static SurveyPoint findByName(String name, List points) {
    if (name == null || points == null)
      return null;
    for (int i = 0; i < points.size(); i++) {
      SurveyPoint pt = (SurveyPoint) points.get(i);
      if (name.equals(pt.getName()))
        return pt;
    }
    return null;
  }

  /**
   * The next free point name: one more than the highest whole-number name in the list ("1" for a
   * list without one). Names that are not whole numbers are skipped.
   */
  public static String nextPointName(List points) {
    long highest = 0;
    if (points != null) {
      for (int i = 0; i < points.size(); i++) {
        String name = ((SurveyPoint) points.get(i)).getName();
        try {
          long number = Long.parseLong(name.trim());
          if (number > highest)
            highest = number;
        } catch (Exception ignored) {}
      }
    }
    return String.valueOf(highest + 1);
  }

  public String getName() { return name; }
  public String getCode() { return code; }
  public String getStoneNumber() { return stoneNumber; }
  public double getEasting() { return easting; }
  public void setEasting(double easting) { this.easting = easting; }
  public double getNorthing() { return northing; }
  public void setNorthing(double northing) { this.northing = northing; }
  public double getElevation() { return elevation; }
  public void setElevation(double elevation) { this.elevation = elevation; }
  public int getStatus() { return status; }
  public void setStatus(int status) { this.status = status; }
  public String getDistanceUnits() { return distanceUnits; }
}
