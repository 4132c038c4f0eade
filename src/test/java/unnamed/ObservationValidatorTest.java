/*
 * Runs ObservationValidator against SimulatedStation readings passed through StandInInstrument's
 * shadowed device and socket, and checks the parsed angles, distances and units. The first two
 * tests run brand values 0 to 4, one over Bluetooth and one over USB. Each run saves the brand to
 * preferences before MainActivity is built, connects the link, and only then sets the station
 * reading and reads it. The last test covers face detection, unit reporting, and setting the
 * horizontal angle, including a refused set and a read after disconnecting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The instrument driver against the stand-in station, in every brand's framing on both links. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInInstrument.DeviceShadow.class, StandInInstrument.SocketShadow.class})
public class ObservationValidatorTest {

    // Unplugs USB after every test, so each test starts with no device plugged in.
    @After
    public void unplug() {
        UsbSerialManager.unplug();
    }

    /** MainActivity with the station brand saved in the settings; message 6 hands it to the links. */
    private static MainActivity startWithBrand(int brand) {
        // commit() writes synchronously, so the brand is stored before the activity reads
        // preferences during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("TopoDemo", 0).edit()
                .putInt("bradelio", brand).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertReading(ObservationValidator validator, int brand) {
        String message = "brand " + brand;
        // With a 1e-9 tolerance, 123.4530, 85.3000 and 25.125 must come through unchanged whatever
        // the brand's framing.
        assertEquals(message, 123.4530, validator.getHorizontalAngle(), 1e-9);
        assertEquals(message, 85.3000, validator.getVerticalAngle(), 1e-9);
        assertEquals(message, 25.125, validator.getSlopeDistance(), 1e-9);
        // 85 deg 30' zenith
        assertEquals(message, 25.125 * Math.sin(Math.toRadians(85.5)), validator.getHorizontalDistance(), 1e-9);
        assertEquals(message, "degree", validator.getAngleUnit());
        assertEquals(message, "meter", validator.getDistanceUnit());
    }

    @Test
    public void measurementInEachBrandsFramingOverBluetooth() throws Exception {
        // Each brand is paired, started, read and disconnected in turn, and the brand number goes
        // into every assertion message.
        for (int brand = 0; brand <= 4; brand++) {
            SimulatedStation station = StandInInstrument.pair(brand);
            MainActivity activity = startWithBrand(brand);
            StandInInstrument.connect(activity);
            station.setReading(123.4530, 85.3000, 25.125);

            ObservationValidator validator = new ObservationValidator(activity);
            // readMeasurement asks the station for the reading just set and must return true.
            assertTrue("brand " + brand, validator.readMeasurement());
            assertReading(validator, brand);
            StandInInstrument.disconnect(activity);
        }
    }

    @Test
    public void measurementInEachBrandsFramingOverUsb() throws Exception {
        for (int brand = 0; brand <= 4; brand++) {
            // USB uses the FTDI device kind and is opened through the usb32 options menu item
            // rather than a pairing call; this test checks isValid rather than readMeasurement.
            SimulatedStation station = StandInInstrument.plugUsb(UsbSerialManager.FTDI, brand);
            MainActivity activity = startWithBrand(brand);
            shadowOf(activity).clickMenuItem(R.id.usb32);
            shadowOf(Looper.getMainLooper()).idle();
            station.setReading(123.4530, 85.3000, 25.125);

            ObservationValidator validator = new ObservationValidator(activity);
            assertTrue("brand " + brand, validator.isValid());
            assertReading(validator, brand);
        }
    }

    @Test
    public void facesAndSettingTheHorizontalAngle() throws Exception {
        SimulatedStation station = StandInInstrument.pair(MainActivity.stationKindOne);
        MainActivity activity = startWithBrand(MainActivity.stationKindOne);
        StandInInstrument.connect(activity);
        // Unit codes 1 and 1 are reported back below as grad and feet.
        station.setUnits(1, 1);
        station.setReading(10.0, 300.0, 12.0);
        ObservationValidator validator = new ObservationValidator(activity);

        // 300 grad is face right
        assertTrue(validator.isCrossComplete());
        assertFalse(validator.isRoComplete());
        assertEquals("grad", validator.getAngleUnit());
        assertEquals("feet", validator.getDistanceUnit());

        // matches sets the bearing on the station; once accepted, the station's horizontal angle
        // reads 45.
        assertTrue(validator.matches("45.0000", "grad"));
        assertEquals(45.0, station.getHorizontalAngle(), 1e-9);
        // the instrument counts in grads, so a bearing in degrees does not match
        assertFalse(validator.matches("50.0000", "degree"));

        // The failed degree match still left 50 on the station. With the station refusing angles,
        // matches fails and 50 stays in place.
        station.setRefuseAngle(true);
        assertFalse(validator.matches("90.0000", "grad"));
        assertEquals(50.0, station.getHorizontalAngle(), 1e-9);

        StandInInstrument.disconnect(activity);
        // After disconnecting there is no link, so readMeasurement returns false.
        assertFalse(validator.readMeasurement());
    }
}
