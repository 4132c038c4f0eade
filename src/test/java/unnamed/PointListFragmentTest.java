/*
 * Drives PointListFragment through the buttons, row-action dialog and point picker a user would
 * touch, and checks both the fragment's list and the PointDatabase. openPoints switches the
 * content frame and returns the fragment by tag. addPoint presses Add and fills the newest dialog.
 * chooseRowAction clicks a row and picks an item from the newest alert dialog. Each helper drains
 * the main looper, so dialog callbacks run before assertions. Added points are stored at once,
 * while deletions reach the database when the screen is left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The points screen, reached through the drawer as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class PointListFragmentTest {
  private MainActivity activity;

  /**
   * Each test gets its own activity; the points screen is opened separately, so tests can seed the
   * database first.
   */
  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private PointListFragment openPoints() {
    MainActivity.handleMenuItem(activity, R.id.pointdef);
    shadowOf(Looper.getMainLooper()).idle();
    return (PointListFragment) activity.getFragmentManager().findFragmentByTag("FRAG_POINT");
  }

  private void clickButton(PointListFragment fragment, int id) {
    ((Button) fragment.getView().findViewById(id)).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A null name leaves the name field untouched, as when editing, where the field is disabled.
   */
  private void fillAndSave(Dialog picker, String name, String east, String north) {
    if (name != null)
      ((EditText) picker.findViewById(R.id.pickname)).setText(name);
    ((EditText) picker.findViewById(R.id.pickeast)).setText(east);
    ((EditText) picker.findViewById(R.id.picknorth)).setText(north);
    picker.findViewById(R.id.buttonOK).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void addPoint(PointListFragment fragment, String name, String east, String north) {
    clickButton(fragment, R.id.butAdd);
    fillAndSave(ShadowDialog.getLatestDialog(), name, east, north);
  }

  // taps the row and picks edit (0), delete (1) or delete all (2)
  private void chooseRowAction(PointListFragment fragment, int position, int action) {
    ListView list = (ListView) fragment.getView().findViewById(R.id.pointlist);
    // Clicks the row by position only; no row view is supplied.
    list.performItemClick(null, position, position);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Joins point names with commas in list order, so order can be checked in a single assertion.
   */
  private String names(ArrayList points) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < points.size(); i++)
      sb.append(i == 0 ? "" : ",").append(((SurveyPoint) points.get(i)).getName());
    return sb.toString();
  }

  @Test
  public void addEditDeleteAndDeleteAllPoints() {
    PointListFragment fragment = openPoints();
    addPoint(fragment, "10", "1.5", "2.5");
    addPoint(fragment, "2", "3", "4");
    addPoint(fragment, "B", "0", "0");
    // sorted by name, and each added point is stored at once
    assertEquals("2,10,B", names(fragment.getPoints()));
    assertEquals(3, new PointDatabase(activity).getPointCount());

    // edit: the picker comes up with the point loaded and its name fixed
    chooseRowAction(fragment, 1, 0);
    Dialog picker = ShadowDialog.getLatestDialog();
    assertFalse(picker.findViewById(R.id.pickname).isEnabled());
    // An easting of 1.5 is shown with three decimals.
    assertEquals("1.500", ((EditText) picker.findViewById(R.id.pickeast)).getText().toString());
    fillAndSave(picker, null, "7", "8");
    SurveyPoint edited = SurveyPoint.findByName("10", fragment.getPoints());
    assertEquals(7.0, edited.getEasting(), 1e-9);
    assertEquals(8.0, edited.getNorthing(), 1e-9);

    // delete takes the row from the list; leaving the screen stores the list
    chooseRowAction(fragment, 0, 1);
    assertEquals("10,B", names(fragment.getPoints()));
    // Switching to the observation screen leaves the points screen, which stores the list; the
    // edited easting of 7 must still be there.
    MainActivity.handleMenuItem(activity, R.id.obsnview);
    shadowOf(Looper.getMainLooper()).idle();
    ArrayList stored = new PointDatabase(activity).getAllPoints();
    assertEquals("10,B", names(stored));
    assertEquals(7.0, SurveyPoint.findByName("10", stored).getEasting(), 1e-9);

    // delete all asks first, then empties list and database
    fragment = openPoints();
    assertEquals("10,B", names(fragment.getPoints()));
    chooseRowAction(fragment, 0, 2);
    AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
    // Nothing is removed before the warning is confirmed.
    assertEquals(2, fragment.getPoints().size());
    warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, fragment.getPoints().size());
    assertEquals(0, new PointDatabase(activity).getPointCount());
  }

  @Test
  public void sixteenthPointAndImportAreRefused() {
    PointDatabase db = new PointDatabase(activity);
    // Seeds pointLimit - 1 points, named 1 upward, directly into the database before the screen
    // opens.
    for (int i = 1; i < MainActivity.pointLimit; i++)
      db.addPoint(new SurveyPoint(String.valueOf(i), "", "", i, i, 0, 0, "meter"));
    PointListFragment fragment = openPoints();
    // the 15th point is still taken
    addPoint(fragment, "15", "0", "0");
    assertEquals(15, db.getPointCount());

    // pointDialog is cleared first, so a null value afterwards shows that Add opened no picker.
    fragment.pointDialog = null;
    clickButton(fragment, R.id.butAdd);
    assertNull(fragment.pointDialog);
    // The refusal message is the pointlimit string formatted with the limit.
    String limitText = String.format(activity.getString(R.string.pointlimit), MainActivity.pointLimit);
    assertEquals(limitText, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertEquals(15, db.getPointCount());

    // Import is refused with the demo notice and leaves the count at 15.
    clickButton(fragment, R.id.butImport);
    AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.demonotavailable), shadowOf(notice).getMessage().toString());
    assertTrue(notice.isShowing());
    assertEquals(15, db.getPointCount());
  }
}
