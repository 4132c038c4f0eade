/*
 * Starts the app with a simulated instrument paired and connected over Bluetooth. It prints the
 * action bar titles, the latest toast, the drawer entries, the options menu and the current
 * fragment's class, then draws the window into a PNG file. The qualifiers fix the screen
 * configuration, and native graphics mode lets the view tree draw real pixels into the bitmap.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (README): launches the real MainActivity with the stand-in total station paired and
 * connected over Bluetooth, prints what the screen shows and saves a screenshot as
 * target/screenshots/main.png. Run it with mvn test -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi",
        shadows = {StandInInstrument.DeviceShadow.class, StandInInstrument.SocketShadow.class})
public class StartExample {

    @Test
    public void start() throws Exception {
        // Pairing has to happen before the activity is built.
        StandInInstrument.pair(MainActivity.defaultBradeLio);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted during setup before connecting.
        shadowOf(Looper.getMainLooper()).idle();
        StandInInstrument.connect(activity);
        // Runs the handler messages still queued after the connection.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title:      " + activity.getActionBar().getTitle());
        System.out.println("Subtitle:   " + activity.getActionBar().getSubtitle());
        System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Drawer:");
        // drawerItems mixes DrawerHeader and DrawerItem entries; headers print in brackets and
        // items print indented.
        for (Object entry : activity.drawerItems) {
            if (entry instanceof DrawerHeader) {
                System.out.println("  [" + ((DrawerHeader) entry).getTitle() + "]");
            } else {
                System.out.println("    " + ((DrawerItem) entry).getTitle());
            }
        }
        Menu menu = shadowOf(activity).getOptionsMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // Joins the titles with ", ", with no separator before the first.
            items.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
        }
        System.out.println("Menu:       " + items);
        System.out.println("Screen:     " + activity.getFragmentManager()
                .findFragmentById(com.bradelio.toposurvey.demo.R.id.content_frame).getClass().getSimpleName());

        View decor = activity.getWindow().getDecorView();
        // Measure and layout are forced to exactly 1080 × 1920 px so the drawing fills a bitmap of
        // that size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/main.png");
        // Creates target/screenshots if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
