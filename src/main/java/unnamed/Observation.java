/*
 * Holds one station-to-target observation as a plain mutable bean with no validation or arithmetic
 * of its own. The long constructor fills every field except six measurement-state fields (survey
 * method, complete, status, crossed, side, bearing), which callers set afterwards through setters.
 * Face-left and face-right readings are kept beside the means, which are computed outside and
 * stored here as given.
 */
package unnamed;

import java.util.Date;

/**
 * One observation from a station to a target: the reference (RO) name, units, heights, the
 * readings on face left and face right, their means, the offsets, and the state of the
 * measurement (faces measured, complete, RO check status, crossed, side). Angles are held in the
 * instrument's units, degrees as D.MMSS.
 */
public class Observation {
  /**
   * Strings start empty rather than null, so a no-argument Observation can be shown or stored
   * before names are known; the long constructor can still put null in them.
   */
  private String referenceName = "";
  private String stationName = "";
  private String targetName = "";
  /**
   * GeoMath looks only at the first letter of these names, treating anything not starting with g
   * or m as a 360 circle and anything starting with d as D.MMSS.
   */
  private String angleUnit = "";
  private String distanceUnit = "";
  private int type;
  private double instrumentHeight;
  private double targetHeight;
  /**
   * With only face left measured, haRight is the left reading plus half a circle, not an
   * instrument reading.
   */
  private double haLeft;
  private double haRight;
  /**
   * On face left the backsight comes from the fragment's horizontal angle; on face right it is
   * copied from this observation's bearing.
   */
  private double backsightCl;
  private double backsightCr;
  /**
   * With one face, vaRight is a full circle less vaLeft, so a left zenith of 85.0000 stores
   * 275.0000 on the right.
   */
  private double vaLeft;
  private double vaRight;
  /**
   * With one face the right distances copy the left ones, so a later two-face mean of (right +
   * left) / 2 uses the real right reading and the stored left one.
   */
  private double slopeDistLeft;
  private double slopeDistRight;
  private double horizDistLeft;
  private double horizDistRight;
  /**
   * The means; after one face they equal the face-left reading, after two they are the averages of
   * both faces.
   */
  private double horizontalAngle;
  private double verticalAngle;
  private double slopeDistance;
  private double horizontalDistance;
  /**
   * Offsets are only stored and loaded here; nothing in this class applies them.
   */
  private double eastOffset;
  private double northOffset;
  private double elevationOffset;
  /**
   * Defaults to the moment the object is built; the long constructor replaces it and may set null,
   * which the database stores as 0.
   */
  private Date date = new Date();
  private int facesMeasured;
  /**
   * From here down only setters fill the fields, so the long constructor leaves them at 0, false
   * or 0.0 until set.
   */
  private int surveyMethod;
  private boolean complete;
  private int status;
  private boolean crossed;
  /**
   * Holds the fragment's sideIndex at the time of the last reading.
   */
  private int side;
  /**
   * Face-right processing copies bearing into backsightCr, so it has to be set before that reading
   * to give a meaningful value.
   */
  private double bearing;

  /**
   * Gives empty names and units, zero readings and the current date.
   */
  public Observation() {
  }

  /**
   * Parameters follow the database columns 0 to 26 in order, which getObservations relies on when
   * it passes cursor values by position; reordering either side breaks loading.
   */
  public Observation(String referenceName, String stationName, String targetName, String angleUnit,
                     String distanceUnit, int type, double instrumentHeight, double targetHeight,
                     double haLeft, double haRight, double backsightCl, double backsightCr,
                     double vaLeft, double vaRight, double slopeDistLeft, double slopeDistRight,
                     double horizDistLeft, double horizDistRight, double horizontalAngle,
                     double verticalAngle, double slopeDistance, double horizontalDistance,
                     double eastOffset, double northOffset, double elevationOffset, Date date,
                     int facesMeasured) {
    this.referenceName = referenceName;
    this.stationName = stationName;
    this.targetName = targetName;
    this.angleUnit = angleUnit;
    this.distanceUnit = distanceUnit;
    this.type = type;
    this.instrumentHeight = instrumentHeight;
    this.targetHeight = targetHeight;
    this.haLeft = haLeft;
    this.haRight = haRight;
    this.backsightCl = backsightCl;
    this.backsightCr = backsightCr;
    this.vaLeft = vaLeft;
    this.vaRight = vaRight;
    this.slopeDistLeft = slopeDistLeft;
    this.slopeDistRight = slopeDistRight;
    this.horizDistLeft = horizDistLeft;
    this.horizDistRight = horizDistRight;
    this.horizontalAngle = horizontalAngle;
    this.verticalAngle = verticalAngle;
    this.slopeDistance = slopeDistance;
    this.horizontalDistance = horizontalDistance;
    this.eastOffset = eastOffset;
    this.northOffset = northOffset;
    this.elevationOffset = elevationOffset;
    // The Date reference itself is kept, not a copy, so later changes to that object show here.
    this.date = date;
    this.facesMeasured = facesMeasured;
  }

  public String getReferenceName() { return referenceName; }
  public void setReferenceName(String referenceName) { this.referenceName = referenceName; }
  public String getStationName() { return stationName; }
  public void setStationName(String stationName) { this.stationName = stationName; }
  public String getTargetName() { return targetName; }
  public void setTargetName(String targetName) { this.targetName = targetName; }
  public String getAngleUnit() { return angleUnit; }
  public void setAngleUnit(String angleUnit) { this.angleUnit = angleUnit; }
  public String getDistanceUnit() { return distanceUnit; }
  public void setDistanceUnit(String distanceUnit) { this.distanceUnit = distanceUnit; }
  public int getType() { return type; }
  public void setType(int type) { this.type = type; }
  public double getInstrumentHeight() { return instrumentHeight; }
  public void setInstrumentHeight(double instrumentHeight) { this.instrumentHeight = instrumentHeight; }
  public double getTargetHeight() { return targetHeight; }
  public void setTargetHeight(double targetHeight) { this.targetHeight = targetHeight; }

  public double getHaLeft() { return haLeft; }
  public void setHaLeft(double haLeft) { this.haLeft = haLeft; }
  public double getHaRight() { return haRight; }
  public void setHaRight(double haRight) { this.haRight = haRight; }
  public double getBacksightCl() { return backsightCl; }
  public void setBacksightCl(double backsightCl) { this.backsightCl = backsightCl; }
  public double getBacksightCr() { return backsightCr; }
  public void setBacksightCr(double backsightCr) { this.backsightCr = backsightCr; }
  public double getVaLeft() { return vaLeft; }
  public void setVaLeft(double vaLeft) { this.vaLeft = vaLeft; }
  public double getVaRight() { return vaRight; }
  public void setVaRight(double vaRight) { this.vaRight = vaRight; }
  public double getSlopeDistLeft() { return slopeDistLeft; }
  public void setSlopeDistLeft(double slopeDistLeft) { this.slopeDistLeft = slopeDistLeft; }
  public double getSlopeDistRight() { return slopeDistRight; }
  public void setSlopeDistRight(double slopeDistRight) { this.slopeDistRight = slopeDistRight; }
  public double getHorizDistLeft() { return horizDistLeft; }
  public void setHorizDistLeft(double horizDistLeft) { this.horizDistLeft = horizDistLeft; }
  public double getHorizDistRight() { return horizDistRight; }
  public void setHorizDistRight(double horizDistRight) { this.horizDistRight = horizDistRight; }

  /** The mean horizontal angle of the faces measured. */
  public double getHorizontalAngle() { return horizontalAngle; }
  /**
   * Stored as given, with no wrapping into one circle.
   */
  public void setHorizontalAngle(double horizontalAngle) { this.horizontalAngle = horizontalAngle; }
  /** The mean vertical (zenith) angle of the faces measured. */
  public double getVerticalAngle() { return verticalAngle; }
  public void setVerticalAngle(double verticalAngle) { this.verticalAngle = verticalAngle; }
  /** The mean slope distance of the faces measured. */
  public double getSlopeDistance() { return slopeDistance; }
  public void setSlopeDistance(double slopeDistance) { this.slopeDistance = slopeDistance; }
  /** The mean horizontal distance of the faces measured. */
  public double getHorizontalDistance() { return horizontalDistance; }
  public void setHorizontalDistance(double horizontalDistance) { this.horizontalDistance = horizontalDistance; }

  public double getEastOffset() { return eastOffset; }
  public void setEastOffset(double eastOffset) { this.eastOffset = eastOffset; }
  public double getNorthOffset() { return northOffset; }
  public void setNorthOffset(double northOffset) { this.northOffset = northOffset; }
  public double getElevationOffset() { return elevationOffset; }
  public void setElevationOffset(double elevationOffset) { this.elevationOffset = elevationOffset; }
  /**
   * Returns the stored Date object, so a caller that modifies it modifies this observation.
   */
  public Date getDate() { return date; }
  public void setDate(Date date) { this.date = date; }

  /** -1 before the first face is read, then 1 or 2. */
  public int getFacesMeasured() { return facesMeasured; }
  public void setFacesMeasured(int facesMeasured) { this.facesMeasured = facesMeasured; }
  public int getSurveyMethod() { return surveyMethod; }
  public void setSurveyMethod(int surveyMethod) { this.surveyMethod = surveyMethod; }
  /**
   * One face completes an observation when the survey method is the default; two-face surveys set
   * it only after face right is read.
   */
  public boolean isCompleted() { return complete; }
  public void setComplete(boolean complete) { this.complete = complete; }
  /** Forward survey: -1 until the RO check, then 0. */
  public int getStatus() { return status; }
  public void setStatus(int status) { this.status = status; }
  /**
   * Set to true only when face right is read.
   */
  public boolean isCrossed() { return crossed; }
  public void setCrossed(boolean crossed) { this.crossed = crossed; }
  public int getSide() { return side; }
  public void setSide(int side) { this.side = side; }
  public double getBearing() { return bearing; }
  public void setBearing(double bearing) { this.bearing = bearing; }
}
