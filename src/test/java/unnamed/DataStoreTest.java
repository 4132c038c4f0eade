/*
 * Round-trips Observation and SurveyPoint rows through ObservationDatabase and PointDatabase on
 * Robolectric's application context. The observation test fills every field, reads the rows back
 * in insertion order, then deletes them. The point test updates one point by name and checks
 * SurveyPoint.nextPointName before and after clearing the table. Some reads open a fresh database
 * object, so the checks see what reached the database rather than state held in one instance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;

/** The SQLite stores: every field kept, rows in the order added, counts, update by name, delete all. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
  /**
   * Both stores in a test are opened on this application context.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void observationsKeepEveryFieldInOrderAndDeleteAll() {
    ObservationDatabase db = new ObservationDatabase(context);
    Date date = new Date(1234567890L);
    Observation o = new Observation("10", "1", "2", "degree", "meter", 1, 1.5, 1.6, 95.3350, 275.3350,
        225.0, 45.0, 89.5, 270.5, 4.1, 4.2, 4.3, 4.4, 95.3351, 89.5001, 4.15, 4.35, 0.1, 0.2, 0.3, date, 2);
    o.setSurveyMethod(2);
    o.setComplete(true);
    o.setStatus(-1);
    o.setCrossed(true);
    o.setSide(1);
    o.setBearing(45.5);
    db.addObservation(o);
    // An Observation from the no-argument constructor; its target name reads back as the empty
    // string, checked further down.
    db.addObservation(new Observation());
    assertEquals(2, db.getObservationCount());

    ArrayList<Observation> list = db.getObservations();
    Observation r = list.get(0);
    assertEquals("10|1|2|degree|meter|1", r.getReferenceName() + "|" + r.getStationName() + "|" + r.getTargetName()
        + "|" + r.getAngleUnit() + "|" + r.getDistanceUnit() + "|" + r.getType());
    // Expected values in the order of the getters below, ending with the bearing given through
    // setBearing rather than the constructor.
    double[] want = { 1.5, 1.6, 95.3350, 275.3350, 225.0, 45.0, 89.5, 270.5, 4.1, 4.2, 4.3, 4.4, 95.3351, 89.5001,
        4.15, 4.35, 0.1, 0.2, 0.3, 45.5 };
    double[] got = { r.getInstrumentHeight(), r.getTargetHeight(), r.getHaLeft(), r.getHaRight(), r.getBacksightCl(),
        r.getBacksightCr(), r.getVaLeft(), r.getVaRight(), r.getSlopeDistLeft(), r.getSlopeDistRight(),
        r.getHorizDistLeft(), r.getHorizDistRight(), r.getHorizontalAngle(), r.getVerticalAngle(), r.getSlopeDistance(),
        r.getHorizontalDistance(), r.getEastOffset(), r.getNorthOffset(), r.getElevationOffset(), r.getBearing() };
    // A delta of 0.0 demands every double read back exactly equal, so any rounding in storage
    // fails here; the index in the message names the failing slot.
    for (int i = 0; i < want.length; i++)
      assertEquals("value " + i, want[i], got[i], 0.0);
    assertEquals(date, r.getDate());
    // Joined into one string so a mismatch shows all four integers at once; status -1 checks that
    // a negative value survives storage.
    assertEquals("2 2 -1 1", r.getFacesMeasured() + " " + r.getSurveyMethod() + " " + r.getStatus() + " " + r.getSide());
    assertTrue(r.isCompleted() && r.isCrossed());
    assertEquals("", list.get(1).getTargetName());

    db.deleteAll();
    assertEquals(0, db.getObservationCount());
    // A second ObservationDatabase on the same context also finds nothing, so deleteAll reached
    // the stored table.
    assertTrue(new ObservationDatabase(context).getObservations().isEmpty());
  }

  @Test
  public void pointsUpdateByNameAndProposeTheNextNumber() {
    PointDatabase db = new PointDatabase(context);
    db.addPoint(new SurveyPoint("1", "ppBL", "", 0, 0, 0, 0, "meter"));
    db.addPoint(new SurveyPoint("10", "ppBL", "S7", -3.535, -3.535, 0, 0, "meter"));
    db.addPoint(new SurveyPoint("A", "pkt", "", 1, 2, 3, 0, "feet"));

    // Fetched by name, changed and written back; updatePoint has to find the stored row by that
    // name.
    SurveyPoint target = SurveyPoint.findByName("10", db.getAllPoints());
    target.setEasting(5);
    target.setNorthing(6);
    target.setElevation(7);
    target.setStatus(2);
    db.updatePoint(target);

    // Read through a new PointDatabase, so the update is checked as stored.
    ArrayList<SurveyPoint> points = new PointDatabase(context).getAllPoints();
    assertEquals(3, db.getPointCount());
    // The update neither added a row nor moved point 10 out of second place.
    assertEquals("1", points.get(0).getName());
    SurveyPoint p = points.get(1);
    assertEquals("10 ppBL S7 5.0 6.0 7.0 2 meter", p.getName() + " " + p.getCode() + " " + p.getStoneNumber() + " "
        + p.getEasting() + " " + p.getNorthing() + " " + p.getElevation() + " " + p.getStatus() + " " + p.getDistanceUnits());
    // The point left alone keeps status 0.
    assertEquals(0, points.get(0).getStatus());
    assertNull(SurveyPoint.findByName("2", points));
    // the next name is one more than the highest number; "A" is skipped
    assertEquals("11", SurveyPoint.nextPointName(points));

    db.deleteAllPoints();
    assertEquals(0, db.getPointCount());
    // With no points the proposal starts at 1.
    assertEquals("1", SurveyPoint.nextPointName(db.getAllPoints()));
  }
}
