/*
 * Opens the map screen through MainActivity.handleMenuItem before each test and works on its
 * DrawView directly. One test renders the view into a 400 by 400 bitmap and finds the red point
 * marks in it. The other feeds it synthetic two-finger gestures and reads back its scale factor.
 * NATIVE graphics mode makes real pixels available to read. Demo data is loaded through its
 * confirmation dialog, as in the app, so the test also checks that the map redraws after the data
 * changes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;
import com.bradelio.toposurvey.demo.frag.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The map screen: points drawn to scale, reloaded on change, pinch zoom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapFragmentTest {
  private MainActivity activity;
  private DrawView mapView;

  @Before
  public void openMap() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    MainActivity.handleMenuItem(activity, R.id.mapview);
    shadowOf(Looper.getMainLooper()).idle();
    // The map fragment is found by its tag, and its mapView field is read directly.
    mapView = ((MapFragment) activity.getFragmentManager().findFragmentByTag("FRAG_MAP")).mapView;
  }

  // the box around the red point marks, as {left, top, right, bottom}, or null when none
  private int[] drawnPoints() {
    // Forces an exact 400 by 400 size and layout, so the drawing does not depend on the test
    // window.
    mapView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    mapView.layout(0, 0, 400, 400);
    Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
    mapView.draw(new Canvas(bitmap));
    int[] box = null;
    for (int y = 0; y < 400; y++)
      for (int x = 0; x < 400; x++) {
        int c = bitmap.getPixel(x, y);
        // A pixel counts as part of a mark when its red is above 200 and its green and blue are
        // below 80.
        if (Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80) {
          // The first hit seeds the box and later hits only widen it, so the result bounds every
          // red pixel.
          if (box == null)
            box = new int[] { x, y, x, y };
          box[0] = Math.min(box[0], x);
          box[1] = Math.min(box[1], y);
          box[2] = Math.max(box[2], x);
          box[3] = Math.max(box[3], y);
        }
      }
    return box;
  }

  @Test
  public void demoDataReloadsTheMapAndDrawsItToScale() {
    // With nothing stored, no red pixels are drawn, so drawnPoints returns null.
    assertEquals(null, drawnPoints());

    MainActivity.handleMenuItem(activity, R.id.loaddemodata);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // The demo points span 8.078 east and 9.984 north; one scale for both axes keeps that ratio
    // (each mark adds its own diameter to the box).
    int[] box = drawnPoints();
    // Subtracting 12 from both spans removes the marks' own extent. With spans of 8.078 and 9.984,
    // the expected width-to-height ratio is about 0.809, allowing 0.02 either way.
    int marks = 12;
    double ratio = (box[2] - box[0] - marks) / (double) (box[3] - box[1] - marks);
    assertEquals(8.078 / 9.984, ratio, 0.02);
    // A height above 250 of the 400 pixels shows the points are scaled up to fill much of the
    // view.
    assertTrue(box[3] - box[1] > 250);
  }

  /**
   * Sends one gesture: a first finger down, the second finger down at step 0, then moves that
   * change the spacing linearly from startSpan to endSpan around x = 400, then up. Both fingers
   * stay on y = 400, and a span of 800 puts the left finger at x = 0.
   */
  private void pinch(float startSpan, float endSpan) {
    long t = SystemClock.uptimeMillis();
    float c = 400f;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
    for (int i = 0; i < 2; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
    }
    mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c - startSpan / 2, c, 0));
    for (int step = 0; step <= 10; step++) {
      // From 200 to 800, step 5 gives 200 + 600 * 5 / 10 = 500.
      float span = startSpan + (endSpan - startSpan) * step / 10;
      MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
      for (int i = 0; i < 2; i++) {
        coords[i] = new MotionEvent.PointerCoords();
        coords[i].x = i == 0 ? c - span / 2 : c + span / 2;
        coords[i].y = c;
      }
      // Step 0 puts the second pointer down: ACTION_POINTER_DOWN with pointer index 1 shifted into
      // the action's index bits.
      int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
          : MotionEvent.ACTION_MOVE;
      // Event times advance 10 ms per step, and each event carries both pointers' properties and
      // coordinates.
      mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
    // A single-pointer ACTION_UP ends the gesture; no separate ACTION_POINTER_UP is sent for the
    // second finger.
    mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, c, c, 0));
  }

  @Test
  public void pinchZoomStaysBetweenMinAndMaxScale() {
    // each pinch scales by about four: in twice reaches the maximum, out twice the minimum
    pinch(200f, 800f);
    // After one pinch the factor is above 2 but still below the maximum, so it has not yet been
    // clamped.
    float zoomedIn = DrawView.getScaleFactor(mapView);
    assertTrue(zoomedIn > 2f && zoomedIn < DrawView.getMaxScale());
    pinch(200f, 800f);
    assertEquals(DrawView.getMaxScale(), DrawView.getScaleFactor(mapView), 1e-6);

    pinch(800f, 200f);
    pinch(800f, 200f);
    assertEquals(DrawView.getMinScale(), DrawView.getScaleFactor(mapView), 1e-6);
  }
}
