/*
 * Drives MainActivity under Robolectric the way a user would, through its drawer, options menu,
 * dialogs and result intents. It checks what ends up in the content frame, the action bar, toasts,
 * shared preferences and the point and observation databases. start builds the activity and drains
 * the main looper, and clickDrawer clicks a drawer row found by its DrawerItem id and drains the
 * looper again, so posted work has run before any assertion. Dialog checks read the most recent
 * dialog from ShadowAlertDialog, so each must follow directly after the click that opened it. The
 * class has no instance fields, and each test starts its own activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.MainSettingActivity;
import com.bradelio.toposurvey.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;

/** The main screen: start, drawer entries, settings, demo data, help, demo-only screens, limits. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  /**
   * setup() takes the activity through create, start, resume and visible. The idle that follows
   * runs whatever start-up posted to the main looper, such as fragment transactions, so callers
   * see the settled screen.
   */
  private MainActivity start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** Clicks the drawer row whose item has this id, as a user would; returns the row's position. */
  private int clickDrawer(MainActivity activity, int id) {
    ListView drawer = MainActivity.getDrawerList(activity);
    ListAdapter adapter = drawer.getAdapter();
    // Searches by id rather than position because header rows sit among the items. The first row
    // whose DrawerItem id matches is clicked, using a view built by the adapter for that row.
    for (int i = 0; i < adapter.getCount(); i++) {
      Object entry = adapter.getItem(i);
      if (entry instanceof DrawerItem && ((DrawerItem) entry).getId() == id) {
        // The position is passed as both the clicked position and the row id.
        drawer.performItemClick(adapter.getView(i, null, drawer), i, i);
        shadowOf(Looper.getMainLooper()).idle();
        return i;
      }
    }
    // A renamed or removed drawer entry fails the test here rather than returning a position.
    throw new AssertionError("no drawer item " + id);
  }

  /**
   * Returns the fragment now held in R.id.content_frame, or null when none has been added.
   */
  private Fragment content(MainActivity activity) {
    return activity.getFragmentManager().findFragmentById(R.id.content_frame);
  }

  @Test
  public void startShowsTitleDrawerMenuAndObservationList() {
    // With Bluetooth reported as unsupported, start-up must still complete, showing only the
    // nobluetooth toast.
    ShadowBluetoothAdapter.setIsBluetoothSupported(false);
    MainActivity activity = start();
    assertEquals(activity.getString(R.string.nobluetooth), ShadowToast.getTextOfLatestToast());
    assertTrue(content(activity) instanceof ObservationFragment);
    assertEquals(activity.getString(R.string.obsn), MainActivity.getCurrentTitle(activity).toString());
    assertEquals(activity.getString(R.string.obsn), activity.getActionBar().getTitle().toString());

    ListView drawer = MainActivity.getDrawerList(activity);
    ListAdapter adapter = drawer.getAdapter();
    int headers = 0;
    ArrayList<String> items = new ArrayList<String>();
    // Header rows must be disabled so they cannot be clicked, while item rows add their title text
    // to items in display order.
    for (int i = 0; i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, drawer);
      if (adapter.getItem(i) instanceof DrawerHeader) {
        headers++;
        assertFalse(adapter.isEnabled(i));
      } else {
        DrawerItem item = (DrawerItem) adapter.getItem(i);
        items.add(((TextView) row.findViewById(R.id.drawerItemTitle)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.drawerItemIcon);
        // settings, export, import, backup and help carry icons; the rest have none
        assertEquals(item.getIcon() != -1, icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
      }
    }
    // Six headers plus eighteen items make 24 rows. Indexes into items skip headers, so settings
    // at 0 and help at 17 are the first and last items.
    assertEquals(6, headers);
    assertEquals(18, items.size());
    assertEquals(activity.getString(R.string.settings), items.get(0));
    assertEquals(activity.getString(R.string.datumpersvy), items.get(3));
    assertEquals(activity.getString(R.string.forwardsvy), items.get(4));
    assertEquals(activity.getString(R.string.help), items.get(17));

    // All four options menu entries must have been inflated at start-up.
    Menu menu = shadowOf(activity).getOptionsMenu();
    assertNotNull(menu.findItem(R.id.bt32));
    assertNotNull(menu.findItem(R.id.usb32));
    assertNotNull(menu.findItem(R.id.distbt32));
    assertNotNull(menu.findItem(R.id.exit));

    // the drawer marks the screen shown, and its own entry switches screens
    assertEquals(R.id.obsnview, ((DrawerItem) adapter.getItem(drawer.getCheckedItemPosition())).getId());
    // clickDrawer returns the clicked row's position, and that position must become the drawer's
    // checked one.
    assertEquals(clickDrawer(activity, R.id.pointdef), drawer.getCheckedItemPosition());
    assertTrue(content(activity) instanceof PointListFragment);
  }

  @Test
  public void settingsAreSavedAndReread() {
    MainActivity activity = start();
    clickDrawer(activity, R.id.settings);
    // Settings is started for a result. Its intent is taken from that queue and reused both to
    // build MainSettingActivity and to deliver the result back.
    Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(MainSettingActivity.class.getName(), intent.getComponent().getClassName());

    // The spinner positions chosen here are read back below: brand 2, angle unit 1, distance unit
    // 2, survey method 1, and baud rate and parity by enum ordinal.
    MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class, intent).setup().get();
    ((Spinner) settings.findViewById(R.id.spnBrand)).setSelection(2);
    ((Spinner) settings.findViewById(R.id.spnAngleUnits)).setSelection(1);
    ((Spinner) settings.findViewById(R.id.spnDistanceUnits)).setSelection(2);
    ((Spinner) settings.findViewById(R.id.spnSurveyMethod)).setSelection(1);
    ((Spinner) settings.findViewById(R.id.spnBaudRate)).setSelection(BaudRate.BAUD_19200.ordinal());
    ((Spinner) settings.findViewById(R.id.spnParity)).setSelection(Parity.PARITY_EVEN.ordinal());
    settings.findViewById(R.id.buttonsave).performClick();
    assertTrue(settings.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

    // Survey method position 1 is stored as 2, so a stored value is not always the spinner
    // position. Data bits and stop bits are expected as DATA_8_BIT and STOP_1_BIT although their
    // spinners were left alone.
    SharedPreferences prefs = activity.getSharedPreferences("TopoDemo", 0);
    assertEquals(2, prefs.getInt("bradelio", -1));
    assertEquals(2, prefs.getInt("surveymethod", -1));
    assertEquals(BaudRate.BAUD_19200.ordinal(), prefs.getInt("baudrate", -1));
    assertEquals(DataBits.DATA_8_BIT.ordinal(), prefs.getInt("databits", -1));
    assertEquals(Parity.PARITY_EVEN.ordinal(), prefs.getInt("parityoptions", -1));
    assertEquals(StopBits.STOP_1_BIT.ordinal(), prefs.getInt("stopbits", -1));

    // The result is delivered by hand and the looper drained, and MainActivity's fields are
    // checked only after that.
    shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, activity.bradeLioType);
    assertEquals(1, MainActivity.angleUnits);
    assertEquals(2, MainActivity.distanceUnits);
    // Survey method position 1 ends up as MainActivity.alternateSurveyMethod in the static
    // surveyMethod field.
    assertEquals(MainActivity.alternateSurveyMethod, MainActivity.surveyMethod);
    // message 6 handed the new brand to the Bluetooth link
    assertEquals(2, activity.bluetoothService.protocol);

    // a second visit shows the saved values
    settings = Robolectric.buildActivity(MainSettingActivity.class, intent).setup().get();
    // A fresh MainSettingActivity built from the same intent must load the stored selections back
    // into its spinners.
    assertEquals(2, ((Spinner) settings.findViewById(R.id.spnBrand)).getSelectedItemPosition());
    assertEquals(1, ((Spinner) settings.findViewById(R.id.spnSurveyMethod)).getSelectedItemPosition());
  }

  @Test
  public void demoDataLoadsSixObservationsAndSevenPoints() {
    MainActivity activity = start();
    // The point list is opened first, so the test can also check that the visible list reloads
    // after loading.
    clickDrawer(activity, R.id.pointdef);
    clickDrawer(activity, R.id.loaddemodata);
    // Loading needs confirming in a dialog; the data is only checked after its positive button is
    // pressed and the looper drained.
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.msgdemodata), shadowOf(confirm).getMessage().toString());
    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(activity.getString(R.string.demodataloaded), ShadowToast.getTextOfLatestToast());
    assertEquals(6, new ObservationDatabase(activity).getObservationCount());
    ArrayList<SurveyPoint> points = new PointDatabase(activity).getAllPoints();
    assertEquals(7, points.size());
    SurveyPoint ten = SurveyPoint.findByName("10", points);
    assertEquals(-3.535, ten.getEasting(), 1e-9);
    assertEquals(-3.535, ten.getNorthing(), 1e-9);
    // the visible point list shows them at once
    ListView list = findList(content(activity).getView());
    assertEquals(7, list.getAdapter().getCount());
  }

  /**
   * Depth-first search of the view tree that returns the first ListView found, or null when the
   * subtree has none.
   */
  private ListView findList(View view) {
    if (view instanceof ListView)
      return (ListView) view;
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ListView found = findList(((ViewGroup) view).getChildAt(i));
        if (found != null)
          return found;
      }
    return null;
  }

  @Test
  public void helpOpens() {
    MainActivity activity = start();
    clickDrawer(activity, R.id.help);
    assertTrue(content(activity) instanceof HelpFragment);
    assertEquals(activity.getString(R.string.help), activity.getActionBar().getTitle().toString());
    // The help text view must hold the whole helptext string resource.
    TextView text = (TextView) content(activity).getView().findViewById(R.id.helpText);
    assertEquals(activity.getString(R.string.helptext), text.getText().toString());
  }

  @Test
  public void demoOnlyEntriesShowNotAvailableAndOfferTheStore() {
    MainActivity activity = start();
    // ids and titles are parallel arrays: each drawer entry must open a dialog titled with the
    // string at the same index.
    int[] ids = {R.id.pcodedef, R.id.export, R.id.importfile, R.id.backupxml};
    int[] titles = {R.string.pcodedetails, R.string.export, R.string.importfile, R.string.backupxml};
    for (int i = 0; i < ids.length; i++) {
      clickDrawer(activity, ids[i]);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(dialog.isShowing());
      assertEquals(activity.getString(titles[i]), shadowOf(dialog).getTitle().toString());
      TextView message = (TextView) dialog.findViewById(R.id.textMessage1);
      assertEquals(activity.getString(R.string.demonotavailable), message.getText().toString());
      // Earlier started intents are cleared so that the next one read after the neutral click is
      // the one that click launched.
      shadowOf(activity).clearNextStartedActivities();
      dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertStoreOpened(activity);
    }
  }

  private void assertStoreOpened(MainActivity activity) {
    // The next started activity must be a VIEW intent whose data URI uses the market scheme.
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market", store.getData().getScheme());
  }

  @Test
  public void stakeoutAndResectionScreensOpenWithControlsDisabled() {
    MainActivity activity = start();
    // Each of these five screens must leave exactly one enabled input, the full-version button.
    int[] ids = {R.id.stakeout, R.id.stakeout2, R.id.stakeout3, R.id.resection2, R.id.resection3};
    for (int id : ids) {
      clickDrawer(activity, id);
      View root = content(activity).getView();
      Button fullVersion = (Button) root.findViewById(R.id.buttonfullversion);
      // A count of 1 means that buttonfullversion is the only enabled Button, EditText or Spinner
      // in the fragment's view tree.
      assertEquals(1, countEnabledInputs(root));
      assertTrue(fullVersion.isEnabled());
      shadowOf(activity).clearNextStartedActivities();
      fullVersion.performClick();
      if (id == R.id.resection2 || id == R.id.resection3)
        assertStoreOpened(activity);
      else // the stakeout screens' full-version listeners take no action
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
  }

  /**
   * Counts enabled Buttons, EditTexts and Spinners in the subtree. A Spinner is a ViewGroup, but
   * its children are adapter rows, so recursion stops there. Children of a disabled container are
   * still counted by their own enabled flag.
   */
  private int countEnabledInputs(View view) {
    int count = 0;
    if ((view instanceof Button || view instanceof EditText || view instanceof Spinner) && view.isEnabled())
      count++;
    if (view instanceof ViewGroup && !(view instanceof Spinner))
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        count += countEnabledInputs(((ViewGroup) view).getChildAt(i));
    return count;
  }

  @Test
  public void surveyEntriesAreRefusedAtTheLimits() {
    MainActivity activity = start();
    int[] surveys = {R.id.datumsurvey, R.id.forwardsurvey, R.id.survey2};
    PointDatabase pointDb = new PointDatabase(activity);
    // Fills the point table to exactly pointLimit entries, named 1 up to pointLimit.
    for (int i = 1; i <= MainActivity.pointLimit; i++)
      pointDb.addPoint(new SurveyPoint("" + i, "", "", i, i, 0, 0, "meter"));
    assertLimitRefuses(activity, surveys, R.string.pointlimit, MainActivity.pointLimit);

    ObservationDatabase obsDb = new ObservationDatabase(activity);
    // Points are still at their limit here, yet the message expected is the observation one. So
    // when both limits are reached, the observation-limit message is the one shown.
    for (int i = 0; i < MainActivity.observationLimit; i++)
      obsDb.addObservation(new Observation("1", "2", "3", "degree", "meter", 0, 1.5, 1.5, 0, 0, 0, 0,
          90, 0, 1, 1, 1, 1, 0, 90, 1, 1, 0, 0, 0, new Date(), 1));
    assertLimitRefuses(activity, surveys, R.string.obsnlimit, MainActivity.observationLimit);

    // one below each limit: the survey screen opens
    obsDb.deleteAll();
    for (int i = 1; i < MainActivity.observationLimit; i++)
      obsDb.addObservation(new Observation());
    ArrayList<SurveyPoint> points = pointDb.getAllPoints();
    pointDb.deleteAllPoints();
    for (int i = 1; i < MainActivity.pointLimit; i++)
      pointDb.addPoint(points.get(i));
    clickDrawer(activity, R.id.datumsurvey);
    assertTrue(content(activity) instanceof DatumSurveyFragment);
  }

  /**
   * For each survey entry, the refusal message is the limit string formatted with the limit. After
   * dismissing it, the content frame must still hold ObservationFragment, so the survey screen
   * never replaced it.
   */
  private void assertLimitRefuses(MainActivity activity, int[] surveys, int message, int limit) {
    for (int id : surveys) {
      clickDrawer(activity, id);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(String.format(activity.getString(message), limit), shadowOf(dialog).getMessage().toString());
      dialog.dismiss();
      assertTrue(content(activity) instanceof ObservationFragment);
    }
  }
}
