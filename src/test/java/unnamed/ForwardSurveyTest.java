/*
 * Exercises the forward survey screen, reached through MainActivity's drawer handler, against
 * StandInInstrument's shadowed Bluetooth device and socket. The open helper brings the screen to a
 * fixed state: station 1 at 0/0 and reference 2 at 10/10, a 45 degree bearing. It creates either
 * point through its picker when the stored points lack it, then adds the requested number of
 * foresights, named 3, 4 and on. Each test then steps the prompts with ok(), setting the readings
 * the instrument returns. It checks the prompts, the instrument's horizontal angle and the saved
 * observations and points. Brand and survey method are written to shared preferences before start,
 * and they change which faces and prompts are asked for.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.SurveySteps.click;
import static unnamed.SurveySteps.ok;
import static unnamed.SurveySteps.point;
import static unnamed.SurveySteps.shown;
import static unnamed.SurveySteps.station;
import static unnamed.SurveySteps.stored;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The forward survey (CalibrationFragment) from its drawer entry, against the stand-in instrument. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInInstrument.DeviceShadow.class, StandInInstrument.SocketShadow.class})
public class ForwardSurveyTest {

    /** Opens the screen on station 1 with reference 2 (bearing 45 degrees) and lists new foresights. */
    private static CalibrationFragment open(MainActivity activity, int foresights) {
        MainActivity.handleMenuItem(activity, R.id.forwardsurvey);
        // Runs the pending fragment transaction before the fragment is looked up by its tag.
        SurveySteps.idle();
        CalibrationFragment fragment = (CalibrationFragment) activity.getFragmentManager().findFragmentByTag("FRAG_FWDSTN");
        if (fragment.osSpinner.getCount() == 1) // no points stored: the station comes from the OS button
            newPoint(fragment, R.id.buttonos, "0");
        else
            fragment.osSpinner.setSelection(1);
        SurveySteps.idle();
        if (fragment.roSpinner.getCount() == 1) // only the station stored: so does the reference
            newPoint(fragment, R.id.buttonro, "10");
        assertEquals("1", fragment.osSpinner.getSelectedItem());
        assertEquals("2", fragment.roSpinner.getSelectedItem());
        // The bearing from 0/0 to 10/10, shown in degrees, minutes and seconds.
        assertEquals("45°00'00\"", fragment.bearingLabel.getText().toString());
        // Each foresight comes from the FS button's picker confirmed with the name it proposes, so
        // with points 1 and 2 in place they are 3, 4, 5 in turn.
        for (int i = 0; i < foresights; i++) {
            click(fragment.getView(), R.id.buttonfs);
            click(((PointPickerDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), R.id.buttonOK);
        }
        return fragment;
    }

    /** A new point at east = north = coordinate, through a button's picker with the name it proposes. */
    private static void newPoint(CalibrationFragment fragment, int button, String coordinate) {
        click(fragment.getView(), button);
        // The picker proposes the next free name, 1 or 2 here, and only its east and north fields
        // are filled in.
        PointPickerDialog picker = (PointPickerDialog) ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.pickeast)).setText(coordinate);
        ((EditText) picker.findViewById(R.id.picknorth)).setText(coordinate);
        click(picker.getWindow().getDecorView(), R.id.buttonOK);
    }

    // Writes brand and survey method under the keys the activity reads, so it must be called
    // before SurveySteps.start.
    private static void saveBrand(int brand, int surveyMethod) {
        RuntimeEnvironment.getApplication().getSharedPreferences("TopoDemo", 0).edit()
                .putInt("bradelio", brand).putInt("surveymethod", surveyMethod).commit();
    }

    @Test
    public void roCheckForesightsAndSave() throws Exception {
        // One face by default, with only point 1 stored; open creates reference 2 and foresights 3
        // and 4.
        MainActivity activity = SurveySteps.start(true, point("1", 0, 0, 100));
        CalibrationFragment fragment = open(activity, 2);
        assertEquals(2, fragment.observationAdapter.getCount());
        // Once foresights are listed the station spinner is disabled.
        assertFalse(fragment.osSpinner.isEnabled());

        // The first prompt is the face left sight to reference 2; confirming it sets the
        // instrument's horizontal angle to the bearing, 45.
        click(fragment.getView(), R.id.buttonmeasure);
        assertEquals(activity.getString(R.string.sightrocl, "2"), shown());
        ok();
        assertEquals(45.0, station.getHorizontalAngle(), 1e-9);
        assertEquals(activity.getString(R.string.sightfscl, "3"), shown());
        // A level sight (zenith 90) of 10 m at 45 degrees for point 3.
        station.setReading(45.0, 90.0, 10.0);
        ok();
        assertEquals(activity.getString(R.string.sightfscl, "4"), shown());
        // Point 4 at 135 degrees and 5 m.
        station.setReading(135.0, 90.0, 5.0);
        ok();
        assertEquals(activity.getString(R.string.meascomplete), shown());

        click(fragment.getView(), R.id.buttonsave);
        ArrayList<Observation> saved = new ObservationDatabase(activity).getObservations();
        assertEquals(2, saved.size());
        assertEquals("1", saved.get(0).getStationName());
        assertEquals("2", saved.get(0).getReferenceName());
        assertEquals("3", saved.get(0).getTargetName());
        // The first saved observation keeps the reference and the face left backsight angle, 45.
        assertEquals(45.0, saved.get(0).getBacksightCl(), 1e-9);
        assertEquals(135.0, saved.get(1).getHorizontalAngle(), 1e-9);
        assertEquals(1, stored(activity, "1").getStatus());
        assertEquals(2, stored(activity, "3").getStatus());
        // Point 3: 10 × sin 45° = 7.071 east and 10 × cos 45° = 7.071 north of station 0/0.
        assertEquals(7.071, stored(activity, "3").getEasting(), 0.001);
        assertEquals(7.071, stored(activity, "3").getNorthing(), 0.001);
        // Point 4: 5 × sin 135° = 3.536 east and 5 × cos 135° = -3.536 north.
        assertEquals(3.536, stored(activity, "4").getEasting(), 0.001);
        assertEquals(-3.536, stored(activity, "4").getNorthing(), 0.001);
        // Save closes the screen.
        assertNull(activity.getFragmentManager().findFragmentByTag("FRAG_FWDSTN"));
    }

    @Test
    public void twoFacesWithCrossRoCheckRefuseTheWrongFace() throws Exception {
        saveBrand(MainActivity.defaultBradeLio, 2);
        // stored out of name order: the reference preselected is still the first other name
        MainActivity activity = SurveySteps.start(true, point("2", 10, 10, 100), point("1", 0, 0, 100));
        // Spinner entries come in name order: index 1 is station 1 although point 2 was stored
        // first, and the reference stays 2.
        CalibrationFragment fragment = open(activity, 1);
        click(fragment.getView(), R.id.buttonmeasure);
        // Confirms the face left reference sight; the next prompt is the face left foresight to 3.
        ok();
        // A face right zenith where face left is wanted gives clerror for foresight 3.
        station.setReading(225.0, 270.0, 10.0);
        ok();
        assertEquals(activity.getString(R.string.clerror, "3"), shown());
        station.setReading(45.0, 84.3000, 10.0); // a sight 5°30' above level
        ok();
        assertEquals(activity.getString(R.string.sightrocr, "2"), shown());
        // Confirming with the face left reading still set gives crroerror for the face right
        // reference sight.
        ok();
        assertEquals(activity.getString(R.string.crroerror, "2"), shown());
        // The face right reference sight; confirming it sets the instrument's horizontal angle to
        // 225, the bearing plus half a circle, which is the backsight CR saved below.
        station.setReading(45.0, 270.0, 0);
        ok();
        assertEquals(225.0, station.getHorizontalAngle(), 1e-9);
        assertEquals(activity.getString(R.string.sightfscr, "3"), shown());
        // The face right foresight: 225°00'20" and zenith 275°30'00" pair with the face left
        // 45°00'00" and 84°30'00".
        station.setReading(225.0020, 275.3000, 10.002);
        ok();
        assertEquals(activity.getString(R.string.meascomplete), shown());

        click(fragment.getView(), R.id.buttonsave);
        Observation saved = new ObservationDatabase(activity).getObservations().get(0);
        assertEquals(2, saved.getFacesMeasured());
        assertTrue(saved.isCrossed());
        assertEquals(225.0, saved.getBacksightCr(), 1e-9);
        // The mean of 45°00'00" and 225°00'20" turned back by half a circle is 45°00'10".
        assertEquals(45.0010, saved.getHorizontalAngle(), 1e-9);
        assertEquals(84.3000, saved.getVerticalAngle(), 1e-9);
        // The shared helper checks the stored target point of this two-face sight.
        SurveySteps.assertTwoFaceSightStored(activity);
    }

    @Test
    public void brandWithoutRemoteSetAngleIsToldTheAngles() throws Exception {
        // A brand whose instrument is not set remotely: for each face the screen states the angle
        // to set by hand.
        saveBrand(MainActivity.stationKindFour, 2);
        MainActivity activity = SurveySteps.start(true, point("1", 0, 0, 100), point("2", 10, 10, 100));
        CalibrationFragment fragment = open(activity, 1);
        click(fragment.getView(), R.id.buttonmeasure);
        ok();
        // After the face left reference sight the screen asks for 45°00'00" to be set on the
        // instrument.
        assertEquals(activity.getString(R.string.pentax_setha, "45°00'00\""), shown());
        ok();
        station.setReading(45.0, 90.0, 10.0);
        ok();
        assertEquals(activity.getString(R.string.sightrocr, "2"), shown());
        ok();
        // For face right the angle asked for is 225°00'00", the bearing plus half a circle; the
        // next reading sets it by hand.
        assertEquals(activity.getString(R.string.pentax_setha, "225°00'00\""), shown());
        station.setReading(225.0, 270.0, 0);
        ok();
        assertEquals(activity.getString(R.string.sightfscr, "3"), shown());
        station.setReading(225.0, 270.0, 10.0);
        ok();
        assertEquals(activity.getString(R.string.meascomplete), shown());
        // the instrument's angle was never set remotely
        assertEquals(225.0, station.getHorizontalAngle(), 1e-9);
    }

    @Test
    public void newPointsCancelRemoveLimitsAndNoConnection() throws Exception {
        // No stored points and no connection: open creates points 1 and 2 and foresights 3, 4 and
        // 5.
        MainActivity activity = SurveySteps.start(false);
        CalibrationFragment fragment = open(activity, 3);
        click(fragment.getView(), R.id.buttonmeasure);
        assertEquals(activity.getString(R.string.noconnect1) + "\n" + activity.getString(R.string.noconnect2), shown());

        // a long press drops a listed foresight after asking
        ListView list = (ListView) fragment.getView().findViewById(R.id.obsnlist);
        // A long press at position 2, the third listed foresight, point 5; the removal asks first,
        // and confirming drops it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        assertEquals(activity.getString(R.string.removeobsn, "5"), shown());
        ok();
        assertEquals(2, fragment.observationAdapter.getCount());

        // cancel after the first foresight: only the completed observation is saved
        StandInInstrument.connect(activity);
        click(fragment.getView(), R.id.buttonmeasure);
        ok();
        station.setReading(45.0, 90.0, 10.0);
        ok();
        // After foresight 3 is measured the next prompt is open; its negative button cancels the
        // rest.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SurveySteps.idle();
        // Save stays available because one observation was completed.
        assertTrue(fragment.saveButton.isEnabled());

        // listed and stored observations together stay within the limit
        ObservationDatabase observations = new ObservationDatabase(activity);
        // With 2 foresights listed, filling the table to limit - 2 brings listed plus stored to
        // the limit, so another foresight is refused.
        for (int i = 0; i < MainActivity.observationLimit - 2; i++)
            observations.addObservation(new Observation());
        click(fragment.getView(), R.id.buttonfs);
        assertEquals(activity.getString(R.string.obsnlimit, MainActivity.observationLimit), shown());

        click(fragment.getView(), R.id.buttonsave);
        // Only foresight 3 is saved: limit - 2 filler rows plus one makes limit - 1, and it is the
        // last row, at index limit - 2.
        assertEquals(MainActivity.observationLimit - 1, observations.getObservationCount());
        assertEquals("3", observations.getObservations().get(MainActivity.observationLimit - 2).getTargetName());
    }
}
