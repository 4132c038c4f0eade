/*
 * Drives the radiation survey screen end to end through MainActivity, with a simulated instrument
 * paired over Bluetooth whose reading each test sets before it answers a prompt. Each test starts
 * the app with points stored and opens SurveyFragment from the drawer. It then sets up station 1
 * in SetupDialog, measures and saves a sight, and checks the stored Observation and target point.
 * The station, reference and offsets live in MainActivity statics, which are cleared before each
 * test so every test starts with none set. Instrument angles are in D.MMSS form, so 84.3000 means
 * 84°30'00".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SurveySteps.click;
import static unnamed.SurveySteps.ok;
import static unnamed.SurveySteps.point;
import static unnamed.SurveySteps.shown;
import static unnamed.SurveySteps.station;
import static unnamed.SurveySteps.stored;

import android.widget.EditText;
import android.widget.TextView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The radiation survey (SurveyFragment) from its drawer entry, against the stand-in instrument. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInInstrument.DeviceShadow.class, StandInInstrument.SocketShadow.class})
public class RadiationSurveyTest {

    @Before
    public void clearSetup() {
        // the station, reference and offsets live in MainActivity's statics
        MainActivity.occupiedPoint = null;
        MainActivity.referencePoint = null;
        MainActivity.eastOffset = MainActivity.northOffset = MainActivity.elevationOffset = 0;
    }

    /** Opens the screen from the drawer. */
    private static SurveyFragment open(MainActivity activity) {
        // Calls the handler that serves drawer selections with the survey2 id. The fragment is
        // then found by its tag "FRAG_SVY2", which the limit checks also use to see that the
        // screen has closed.
        MainActivity.handleMenuItem(activity, R.id.survey2);
        // The fragment transaction runs on the main looper, so the fragment has no view until the
        // looper is idled.
        SurveySteps.idle();
        return (SurveyFragment) activity.getFragmentManager().findFragmentByTag("FRAG_SVY2");
    }

    /** Opens SetupDialog; its station spinner opens on the blank entry, and picking station 1 offers the reference. */
    private static SetupDialog setUpStation1(SurveyFragment fragment) {
        click(fragment.getView(), R.id.buttonsetup);
        SetupDialog setup = (SetupDialog) ShadowDialog.getLatestDialog();
        // Index 0 is the blank entry, so index 1 is the first named point. In these tests that is
        // "1", even when "2" was stored first.
        setup.osSpinner.setSelection(1);
        // The selection listener runs on the looper; idling lets it fill the reference spinner and
        // the bearing.
        SurveySteps.idle();
        return setup;
    }

    /** Opens the screen and sets it up on station 1 with reference 2 (bearing 45 degrees). */
    private static SurveyFragment openAndSetUp(MainActivity activity) {
        SurveyFragment fragment = open(activity);
        SetupDialog setup = setUpStation1(fragment);
        // The bearing from 1 (0, 0) to 2 (10, 10) is atan2(ΔE 10, ΔN 10) = 45°.
        assertEquals("1", setup.osSpinner.getSelectedItem());
        assertEquals("2", setup.roSpinner.getSelectedItem());
        assertEquals("45°00'00\"", setup.bearingLabel.getText().toString());
        // Set turns the bearing into the instrument's horizontal angle; ok() then confirms the
        // prompt that follows.
        click(setup.getWindow().getDecorView(), R.id.buttonSet);
        ok();
        return fragment;
    }

    private static String text(SurveyFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void setUpMeasureAndSaveOneFace() throws Exception {
        // stored out of name order: the reference preselected is still the first other name
        MainActivity activity = SurveySteps.start(true, point("2", 10, 10, 100), point("1", 0, 0, 100));
        SurveyFragment fragment = openAndSetUp(activity);
        // The instrument now reads 45 along the reference direction.
        assertEquals(45.0, station.getHorizontalAngle(), 1e-9);
        assertEquals("1", text(fragment, R.id.labelocc));
        assertEquals("2", text(fragment, R.id.labelro));
        // With 1 and 2 stored, the next foresight name offered is 3.
        assertEquals("3", text(fragment, R.id.enextfs));

        click(fragment.getView(), R.id.buttonmeasure);
        assertEquals(activity.getString(R.string.sightfscl, "3"), shown());
        // A face-left reading: horizontal 45, zenith 90 (level), slope 10 m.
        station.setReading(45.0, 90.0, 10.0);
        ok();
        assertEquals("45°00'00\"", text(fragment, R.id.labelha));
        // A level sight makes the horizontal distance equal to the slope: 10 × sin 90° = 10.000.
        assertEquals("10.000 m", text(fragment, R.id.labelhd));
        assertTrue(fragment.saveButton.isEnabled());

        click(fragment.getView(), R.id.buttonsave);
        Observation saved = new ObservationDatabase(activity).getObservations().get(0);
        assertEquals("1", saved.getStationName());
        assertEquals("2", saved.getReferenceName());
        assertEquals("3", saved.getTargetName());
        assertEquals(45.0, saved.getHorizontalAngle(), 1e-9);
        assertEquals(10.0, saved.getSlopeDistance(), 1e-9);
        // Saving gives the station's point status 1 and the new target status 2.
        assertEquals(1, stored(activity, "1").getStatus());
        SurveyPoint target = stored(activity, "3");
        assertEquals(2, target.getStatus());
        // 10 m on bearing 45° gives E = 10 sin 45° = 7.071 and N = 10 cos 45° = 7.071, and the
        // level sight keeps elevation 100.
        assertEquals(7.071, target.getEasting(), 0.001);
        assertEquals(7.071, target.getNorthing(), 0.001);
        assertEquals(100.0, target.getElevation(), 0.001);
        // The offered name moves on to 4, and Save stays disabled until the next measurement.
        assertEquals("4", text(fragment, R.id.enextfs));
        assertFalse(fragment.saveButton.isEnabled());

        // reset drops station and reference
        fragment.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.reset));
        // After reset the station label is empty and Measure is disabled until a new setup.
        assertEquals("", text(fragment, R.id.labelocc));
        assertFalse(fragment.measureButton.isEnabled());
    }

    @Test
    public void twoFacesRefuseTheWrongFaceAndAverage() throws Exception {
        // Writing "surveymethod" 2 to the "TopoDemo" preferences before start makes this survey
        // ask for both faces.
        RuntimeEnvironment.getApplication().getSharedPreferences("TopoDemo", 0).edit().putInt("surveymethod", 2).commit();
        MainActivity activity = SurveySteps.start(true, point("1", 0, 0, 100), point("2", 10, 10, 100));
        SurveyFragment fragment = openAndSetUp(activity);
        // the bearing is set on face left, then its reverse on face right
        assertEquals(45.0, station.getHorizontalAngle(), 1e-9);
        assertEquals(activity.getString(R.string.sightrocr, "2"), shown());
        ok();
        // OK while the instrument is not reading face right brings up the face error instead of
        // accepting.
        assertEquals(activity.getString(R.string.crroerror, "2"), shown());
        // A zenith of 270 is face right.
        station.setReading(0, 270.0, 0);
        ok();
        // 225 = 45 + 180.
        assertEquals(225.0, station.getHorizontalAngle(), 1e-9);
        assertEquals("1", text(fragment, R.id.labelocc));

        click(fragment.getView(), R.id.buttonmeasure);
        ok();
        // The last reading is still face right, so the face-left sight is refused.
        assertEquals(activity.getString(R.string.clerror, "3"), shown());
        station.setReading(45.0, 84.3000, 10.0); // a sight 5°30' above level
        ok();
        // Face left is accepted, and face right is asked for next.
        assertEquals(activity.getString(R.string.sightfscr, "3"), shown());
        ok();
        assertEquals(activity.getString(R.string.crerror, "3"), shown());
        // Face right: 225°00'20" horizontal, zenith 275°30' (360° − 84°30'), 10.002 m.
        station.setReading(225.0020, 275.3000, 10.002);
        ok();
        click(fragment.getView(), R.id.buttonsave);

        Observation saved = new ObservationDatabase(activity).getObservations().get(0);
        assertEquals(2, saved.getFacesMeasured());
        assertEquals(225.0020, saved.getHaRight(), 1e-9);
        // The mean of 45°00'00" and 225°00'20" − 180° is 45°00'10", stored as 45.0010.
        assertEquals(45.0010, saved.getHorizontalAngle(), 1e-9);
        // (10.000 + 10.002) / 2 = 10.001.
        assertEquals(10.001, saved.getSlopeDistance(), 1e-9);
        // Zenith 84°30' on face left and 360° − 275°30' = 84°30' on face right average to 84.3000.
        assertEquals(84.3000, saved.getVerticalAngle(), 1e-9);
        SurveySteps.assertTwoFaceSightStored(activity);
    }

    @Test
    public void offsetsMoveTheTargetAndAreClearedOnSave() throws Exception {
        MainActivity activity = SurveySteps.start(true, point("1", 0, 0, 100), point("2", 10, 10, 100));
        SurveyFragment fragment = openAndSetUp(activity);
        click(fragment.getView(), R.id.buttonoffset);
        OffsetsDialog offsets = (OffsetsDialog) ShadowDialog.getLatestDialog();
        ((EditText) offsets.findViewById(R.id.offsetsperp)).setText("2");
        ((EditText) offsets.findViewById(R.id.offsetsvert)).setText("0.3");
        click(offsets.getWindow().getDecorView(), R.id.buttonOK);

        click(fragment.getView(), R.id.buttonmeasure);
        station.setReading(45.0, 90.0, 10.0);
        ok();
        // 2 m to the right of the line of sight: the result is shown to the moved target
        assertEquals("56°18'36\"", text(fragment, R.id.labelha));
        // The angle above is 45° + atan(2 / 10) = 45° + 11°18'36". The distance is √(10² + 2²) =
        // 10.198, and the vertical offset alone gives 0.300.
        assertEquals("10.198 m", text(fragment, R.id.labelhd));
        assertEquals("0.300 m", text(fragment, R.id.labelvd));
        click(fragment.getView(), R.id.buttonsave);

        SurveyPoint target = stored(activity, "3");
        // The target is 10 m along the sight plus 2 m to its right. E = 10 × 0.7071 + 2 × 0.7071 =
        // 8.485 and N = 10 × 0.7071 − 2 × 0.7071 = 5.657, with elevation 100 + 0.3.
        assertEquals(8.485, target.getEasting(), 0.001);
        assertEquals(5.657, target.getNorthing(), 0.001);
        assertEquals(100.3, target.getElevation(), 0.001);
        Observation saved = new ObservationDatabase(activity).getObservations().get(0);
        // The perpendicular offset is stored in the observation's east offset.
        assertEquals(2.0, saved.getEastOffset(), 1e-9);
        assertEquals(10.198, saved.getHorizontalDistance(), 0.001);
        // Saving sets the offsets back to zero, so the next sight is not moved.
        assertEquals(0.0, MainActivity.eastOffset, 0);
        assertEquals(0.0, MainActivity.northOffset, 0);
    }

    @Test
    public void newReferenceThenNoConnectionAndLimitsRefuse() throws Exception {
        // The app is not connected and only point 1 is stored, so the reference has to be created
        // here.
        MainActivity activity = SurveySteps.start(false, point("1", 0, 0, 100));
        SurveyFragment fragment = open(activity);
        SetupDialog setup = setUpStation1(fragment);
        // the reference is a new point from the RO button's picker
        click(setup.getWindow().getDecorView(), R.id.buttonro);
        PointPickerDialog picker = (PointPickerDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.pickeast)).setText("10");
        ((EditText) picker.findViewById(R.id.picknorth)).setText("20");
        click(picker.getWindow().getDecorView(), R.id.buttonOK);
        // The new point takes the next name, 2, and becomes the reference.
        assertEquals("2", setup.roSpinner.getSelectedItem());
        // atan2(ΔE 10, ΔN 20) = 26.565° = 26°33'54".
        assertEquals("26°33'54\"", setup.bearingLabel.getText().toString());
        click(setup.getWindow().getDecorView(), R.id.buttonSet);
        String notConnected = activity.getString(R.string.noconnect1) + "\n" + activity.getString(R.string.noconnect2);
        assertEquals(notConnected, shown());
        // Without a connection, Set shows the message and leaves the instrument's angle at 0.
        assertEquals(0.0, station.getHorizontalAngle(), 0);

        // Connecting waits for the connection attempt to end and runs its messages, so the next
        // Set reaches the instrument.
        StandInInstrument.connect(activity);
        click(setup.getWindow().getDecorView(), R.id.buttonSet);
        ok();
        assertEquals(26.3354, station.getHorizontalAngle(), 1e-9); // D.MMSS, as the instrument reads it
        // Disconnects through the options menu before Measure.
        shadowOf(activity).clickMenuItem(R.id.distbt32);
        SurveySteps.idle();
        click(fragment.getView(), R.id.buttonmeasure);
        assertEquals(notConnected, shown());

        // at the observation limit Measure closes the screen
        ObservationDatabase observations = new ObservationDatabase(activity);
        // Fills the observation table to the limit with empty observations; only their count is
        // checked.
        for (int i = 0; i < MainActivity.observationLimit; i++)
            observations.addObservation(new Observation());
        click(fragment.getView(), R.id.buttonmeasure);
        assertEquals(activity.getString(R.string.obsnlimit, MainActivity.observationLimit), shown());
        // The screen's fragment has been removed.
        assertNull(activity.getFragmentManager().findFragmentByTag("FRAG_SVY2"));

        // and at the point limit; the setup is kept, so the screen reopens ready to measure
        observations.deleteAll();
        PointDatabase points = new PointDatabase(activity);
        // Counting from the points already stored stops one short of the limit.
        for (int i = points.getPointCount(); i < MainActivity.pointLimit - 1; i++)
            points.addPoint(point("p" + i, 0, 0, 0));
        fragment = open(activity);
        // The last point is added after the screen is open, so the limit is first met at Measure.
        points.addPoint(point("last", 0, 0, 0));
        click(fragment.getView(), R.id.buttonmeasure);
        assertEquals(activity.getString(R.string.pointlimit, MainActivity.pointLimit), shown());
        assertNull(activity.getFragmentManager().findFragmentByTag("FRAG_SVY2"));
    }
}
