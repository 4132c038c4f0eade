/*
 * Drives the datum survey screen through MainActivity's drawer handler under Robolectric, with the
 * Bluetooth device and socket shadowed by StandInInstrument. The readings set on
 * SurveySteps.station are what the screen records when a prompt is confirmed. Each test starts
 * through SurveySteps.start with the points to store and opens the screen. It then steps the
 * prompts with ok() and compares the latest prompt text from shown(). One test measures one face
 * and saves, one sets two faces in the shared preferences and feeds the wrong face first, and one
 * checks the refusals without a target, a connection or a measurement.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.SurveySteps.click;
import static unnamed.SurveySteps.ok;
import static unnamed.SurveySteps.point;
import static unnamed.SurveySteps.shown;
import static unnamed.SurveySteps.station;
import static unnamed.SurveySteps.stored;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The datum survey (DatumSurveyFragment) from its drawer entry, against the stand-in instrument. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInInstrument.DeviceShadow.class, StandInInstrument.SocketShadow.class})
public class DatumSurveyTest {

    // Opening goes through the same handler as the drawer entry; idle() runs the pending fragment
    // transaction so the fragment can be found by its tag.
    private static DatumSurveyFragment open(MainActivity activity) {
        MainActivity.handleMenuItem(activity, R.id.datumsurvey);
        SurveySteps.idle();
        return (DatumSurveyFragment) activity.getFragmentManager().findFragmentByTag("FRAG_SETDATUM");
    }

    @Test
    public void measureAndSaveComputesTheTarget() throws Exception {
        MainActivity activity = SurveySteps.start(true, point("1", 0, 0, 100));
        DatumSurveyFragment fragment = open(activity);
        // the target is a new point, added through the target button's picker
        click(fragment.getView(), R.id.buttontgt);
        // The target button opens a PointPickerDialog; confirming it unchanged keeps the name it
        // proposes, 2, the next after stored point 1.
        PointPickerDialog picker = (PointPickerDialog) ShadowDialog.getLatestDialog();
        click(picker.getWindow().getDecorView(), R.id.buttonOK);
        assertEquals("1", fragment.osSpinner.getSelectedItem());
        assertEquals("2", fragment.tgtSpinner.getSelectedItem());

        // Measuring prompts for a face left sight naming the target; the reading set next is what
        // ok() confirms: horizontal 45, zenith 84°00'00" in D.MMSS, slope 10.
        click(fragment.getView(), R.id.buttonmeasure);
        assertEquals(activity.getString(R.string.sightstncl, "2"), shown());
        station.setReading(45.0, 84.0, 10.0);
        ok();
        assertEquals(activity.getString(R.string.meascomplete), shown());
        // Save is enabled once the measurement is complete.
        assertTrue(fragment.saveButton.isEnabled());

        click(fragment.getView(), R.id.buttonsave);
        Observation saved = new ObservationDatabase(activity).getObservations().get(0);
        assertEquals("1", saved.getStationName());
        assertEquals("2", saved.getTargetName());
        assertEquals(45.0, saved.getHorizontalAngle(), 1e-9);
        assertEquals(84.0, saved.getVerticalAngle(), 1e-9);
        // The station is marked with status 1 and the computed target with status 2.
        assertEquals(1, stored(activity, "1").getStatus());
        SurveyPoint target = stored(activity, "2");
        assertEquals(2, target.getStatus());
        // 10 m at zenith 84 degrees: 9.945 m level, 1.045 m up; heights 1.5 and 1.5
        assertEquals(7.032, target.getEasting(), 0.001);
        assertEquals(7.032, target.getNorthing(), 0.001);
        // With bearing 45 both east and north are 9.945 × sin 45° = 7.032, and the elevation is
        // station 100 plus the 1.045 m rise, the two 1.5 heights cancelling.
        assertEquals(101.045, target.getElevation(), 0.001);
        // A successful save closes the screen.
        assertNull(activity.getFragmentManager().findFragmentByTag("FRAG_SETDATUM"));
    }

    @Test
    public void twoFacesRefuseTheWrongFace() throws Exception {
        // Survey method 2 in the shared preferences makes the screen ask for both faces; it is
        // written before start so the activity finds it.
        RuntimeEnvironment.getApplication().getSharedPreferences("TopoDemo", 0).edit().putInt("surveymethod", 2).commit();
        MainActivity activity = SurveySteps.start(true, point("1", 0, 0, 100), point("2", 0, 0, 0));
        DatumSurveyFragment fragment = open(activity);
        click(fragment.getView(), R.id.buttonmeasure);
        // Zenith 270 is a face right reading while face left is wanted, so the clerror prompt
        // names target 2 and asks again.
        station.setReading(225.0, 270.0, 10.0);
        ok();
        assertEquals(activity.getString(R.string.clerror, "2"), shown());
        station.setReading(45.0, 84.3000, 10.0); // a sight 5°30' above level
        ok();
        assertEquals(activity.getString(R.string.sightstncr, "2"), shown());
        // Confirming without a new reading offers the face left zenith again where face right is
        // wanted, which gives crerror.
        ok();
        assertEquals(activity.getString(R.string.crerror, "2"), shown());
        // The face right reading: 225°00'20" is 45°00'20" turned through half a circle, and
        // 275°30'00" pairs with 84°30'00" since 360 - 275.5 = 84.5.
        station.setReading(225.0020, 275.3000, 10.002);
        ok();
        assertEquals(activity.getString(R.string.meascomplete), shown());

        click(fragment.getView(), R.id.buttonsave);
        Observation saved = new ObservationDatabase(activity).getObservations().get(0);
        assertEquals(2, saved.getFacesMeasured());
        assertEquals(45.0, saved.getHaLeft(), 1e-9);
        assertEquals(225.0020, saved.getHaRight(), 1e-9);
        // The mean of 45°00'00" and 45°00'20" is 45°00'10", and (10.0 + 10.002) / 2 gives the
        // slope 10.001.
        assertEquals(45.0010, saved.getHorizontalAngle(), 1e-9);
        assertEquals(10.001, saved.getSlopeDistance(), 1e-9);
        assertEquals(84.3000, saved.getVerticalAngle(), 1e-9);
        // the elevation of the one-face survey of this sight, heights 1.5 and 1.5
        assertEquals(100 + 10.0 * Math.cos(Math.toRadians(84.5)), stored(activity, "2").getElevation(), 0.001);
    }

    @Test
    public void refusesWithoutTargetConnectionOrMeasurement() throws Exception {
        // Started with no stored points and, as the later noconnect prompt shows, no connected
        // instrument.
        MainActivity activity = SurveySteps.start(false);
        DatumSurveyFragment fragment = open(activity);
        // no points: no station and target to pick
        click(fragment.getView(), R.id.buttonmeasure);
        assertEquals(activity.getString(R.string.occtgterr), shown());

        new PointDatabase(activity).addPoint(point("1", 0, 0, 100));
        new PointDatabase(activity).addPoint(point("2", 0, 0, 0));
        // After the reset item the two points added just above are picked up, so measuring now
        // fails only for want of a connection.
        fragment.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.reset));
        SurveySteps.idle();
        click(fragment.getView(), R.id.buttonmeasure);
        assertEquals(activity.getString(R.string.noconnect1) + "\n" + activity.getString(R.string.noconnect2), shown());

        // Save with nothing measured tells so and keeps the screen
        click(fragment.getView(), R.id.buttonsave);
        assertEquals(activity.getString(R.string.measerr), shown());
        assertEquals(0, new ObservationDatabase(activity).getObservationCount());
        assertTrue(fragment.isAdded());
    }
}
