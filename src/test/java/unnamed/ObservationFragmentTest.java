/*
 * Checks that ObservationFragment's list refreshes in place when demo data is loaded, and how its
 * adapter fills rows for one-face and two-face observations. The fragment and ListView are looked
 * up once, before loading, and the same references are used afterwards. The count rising from 0 to
 * 6 therefore shows that the existing list was updated.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The observation list, the screen the app opens on. */
@RunWith(RobolectricTestRunner.class)
public class ObservationFragmentTest {

  @Test
  public void demoDataReloadsTheVisibleObservationList() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ObservationFragment fragment = (ObservationFragment) activity.getFragmentManager().findFragmentByTag("FRAG_OBSN");
    ListView list = (ListView) fragment.getView().findViewById(R.id.obsnlist);
    assertEquals(activity.getString(R.string.obsn), activity.getActionBar().getTitle().toString());
    // Opens empty: no observations are stored at start.
    assertEquals(0, list.getAdapter().getCount());

    MainActivity.handleMenuItem(activity, R.id.loaddemodata);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // the same screen now shows the six stored observations, one row each
    assertEquals(6, list.getAdapter().getCount());
    // Rows are built straight from the adapter with no convertView, apart from the ListView's own
    // layout.
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("PT: 10", ((TextView) row.findViewById(R.id.fs)).getText().toString());
    // a one-face demo observation shows its HA, VA, HD and SD summary
    assertEquals("HA: 225°00'00\"", ((TextView) row.findViewById(R.id.ha)).getText().toString());
    assertEquals("VA: 90°00'00\"", ((TextView) row.findViewById(R.id.va)).getText().toString());
    assertEquals("HD: 5.000 m", ((TextView) row.findViewById(R.id.hd)).getText().toString());
    assertEquals("SD: 5.000 m", ((TextView) row.findViewById(R.id.sd)).getText().toString());
    row = list.getAdapter().getView(5, null, list);
    assertEquals("PT: 6", ((TextView) row.findViewById(R.id.fs)).getText().toString());

    // a row left by a two-face observation and reused for a one-face one drops the face-right columns
    Observation twoFaces = new Observation();
    // Units are copied from the first demo row so the new row formats like the others; only
    // facesMeasured = 2 differs from a default Observation.
    twoFaces.setAngleUnit(((Observation) list.getAdapter().getItem(0)).getAngleUnit());
    twoFaces.setDistanceUnit(((Observation) list.getAdapter().getItem(0)).getDistanceUnit());
    twoFaces.setFacesMeasured(2);
    // Added to obsnAdapter, it lands at position 6, after the six stored rows.
    fragment.obsnAdapter.add(twoFaces);
    row = list.getAdapter().getView(6, null, list);
    assertEquals("CR", ((TextView) row.findViewById(R.id.cr)).getText().toString());
    // Passing the two-face row as convertView makes the adapter reuse it for the one-face row 0.
    // The face-right columns must then be blank rather than still showing CR.
    row = list.getAdapter().getView(0, row, list);
    assertEquals("", ((TextView) row.findViewById(R.id.cr)).getText().toString());
    assertEquals("", ((TextView) row.findViewById(R.id.hacr)).getText().toString());
  }
}
