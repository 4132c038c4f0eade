package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * What the survey screen tests do as a user: start the app with points stored and the stand-in
 * instrument of the saved brand paired and, when asked, connected; press a button; answer the prompt on top.
 */
class SurveySteps {
    static SimulatedStation station;

    static MainActivity start(boolean connect, SurveyPoint... points) throws Exception {
        station = StandInInstrument.pair(RuntimeEnvironment.getApplication().getSharedPreferences("TopoDemo", 0)
                .getInt("bradelio", MainActivity.defaultBradeLio));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        PointDatabase db = new PointDatabase(activity);
        for (SurveyPoint point : points)
            db.addPoint(point);
        if (connect)
            StandInInstrument.connect(activity);
        return activity;
    }

    static SurveyPoint point(String name, double east, double north, double elevation) {
        return new SurveyPoint(name, "", "", east, north, elevation, 0, "meter");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** OK on the prompt on top, a little over the second the prompts ignore taps after the last. */
    static void ok() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text of the prompt or message on top. */
    static String shown() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static SurveyPoint stored(MainActivity activity, String name) {
        return SurveyPoint.findByName(name, new PointDatabase(activity).getAllPoints());
    }

    /**
     * Point 3 as stored after the two-face sight both survey tests take from point 1 (0, 0, 100):
     * mean bearing 45°00'10", 10.001 m at the mean zenith 84°30'.
     */
    static void assertTwoFaceSightStored(MainActivity activity) {
        double bearing = Math.toRadians(45 + 10 / 3600.0);
        double level = 10.001 * Math.sin(Math.toRadians(84.5));
        assertEquals(level * Math.sin(bearing), stored(activity, "3").getEasting(), 1e-6);
        assertEquals(level * Math.cos(bearing), stored(activity, "3").getNorthing(), 1e-6);
        // the elevation of the one-face survey of this sight
        assertEquals(100 + 10.0 * Math.cos(Math.toRadians(84.5)), stored(activity, "3").getElevation(), 0.001);
    }
}
