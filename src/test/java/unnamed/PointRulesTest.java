/*
 * Checks two rules of the points screen with Robolectric: the order NumericNameComparator gives
 * point names, and how PointPickerDialog accepts or refuses a name before it hands a SurveyPoint
 * to its PointAddedCallback. The picker test drives a real MainActivity and finds fields by
 * resource id. It types into them and clicks OK, then inspects what the Recorder received and
 * whether the dialog is still showing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the points screen rests on: name order and the picker's name checks. */
@RunWith(RobolectricTestRunner.class)
public class PointRulesTest {

  /**
   * Builds a point that differs from the others only by name; every other argument is fixed, with
   * status 0 and meters.
   */
  private static SurveyPoint point(String name) {
    return new SurveyPoint(name, "c", "", 0, 0, 0, 0, "meter");
  }

  @Test
  public void namesSortAsNumbersWhenBothAreNumbersElseAsTextIgnoringCase() {
    List points = new ArrayList();
    // Mixes numeric names whose text order differs from their numeric order ("10" sorts before "9"
    // as text) with names of mixed case.
    for (String name : new String[] { "b", "10", "A", "9", "100", "a10" })
      points.add(point(name));
    Collections.sort(points, new NumericNameComparator(null));
    List names = new ArrayList();
    for (Object p : points)
      names.add(((SurveyPoint) p).getName());
    // "9" < "10" < "100" as numbers. "A" comes before "a10" because, with case ignored, "a" is a
    // prefix of "a10". Numbers still come first against text, since digits sort before letters as
    // text.
    assertEquals(Arrays.asList("9", "10", "100", "A", "a10", "b"), names);
  }

  /**
   * Holds the last point the picker delivered; it stays null while OK is refused.
   */
  static class Recorder implements PointAddedCallback {
    SurveyPoint received;
    public void onPointAdded(SurveyPoint point) { received = point; }
  }

  @Test
  public void pickerRefusesBlankAndTakenNamesInAddModeOnly() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ArrayList points = new ArrayList();
    SurveyPoint stored = new SurveyPoint("7", "old", "S1", 1, 2, 3, 1, "feet");
    points.add(stored);
    Recorder recorder = new Recorder();

    // add mode proposes the name it is given; that name is taken, so OK is refused
    PointPickerDialog add = new PointPickerDialog(activity, 1, "7", points, recorder);
    add.show();
    EditText name = (EditText) add.findViewById(R.id.pickname);
    assertEquals("7", name.getText().toString());
    add.findViewById(R.id.buttonOK).performClick();
    // Runs queued main-looper work so the refusal's alert dialog is up before its message is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(recorder.received);
    assertTrue(add.isShowing());
    assertEquals(String.format(activity.getString(R.string.pickexists), "7"),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

    // Whitespace alone counts as a blank name.
    name.setText("  ");
    add.findViewById(R.id.buttonOK).performClick();
    assertNull(recorder.received);
    assertTrue(add.isShowing());

    name.setText("8");
    add.findViewById(R.id.buttonOK).performClick();
    assertEquals("8", recorder.received.getName());
    // A point added through the picker starts at status 0.
    assertEquals(0, recorder.received.getStatus());
    assertFalse(add.isShowing());

    // edit mode keeps the name and what the picker does not show
    PointPickerDialog edit = new PointPickerDialog(activity, 2, "7", points, recorder);
    edit.show();
    ((EditText) edit.findViewById(R.id.pickcode)).setText("new");
    edit.findViewById(R.id.buttonOK).performClick();
    SurveyPoint changed = recorder.received;
    assertEquals("7", changed.getName());
    assertEquals("new", changed.getCode());
    assertEquals(1.0, changed.getEasting(), 1e-9);
    assertEquals("S1", changed.getStoneNumber());
    // Easting, stone number, status 1 and feet all come through from the stored point, so edit
    // mode builds its result from that point and not from defaults.
    assertEquals(1, changed.getStatus());
    assertEquals("feet", changed.getDistanceUnits());
  }
}
