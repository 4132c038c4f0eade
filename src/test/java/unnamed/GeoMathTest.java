/*
 * Checks GeoMath's static arithmetic directly, without Android: D.MMSS degrees to decimal and
 * back, formatting, bearings and polar offsets, angle wrapping, faces and face means, and
 * zenith-angle heights, mostly across degrees, grads (400 to the circle) and mils (6400).
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The survey arithmetic the survey screens rest on, in degrees (D.MMSS), grads and mils. */
public class GeoMathTest {
  /**
   * Tolerance for computed doubles; the demo survey check uses 0.002 because its expected values
   * have three decimals.
   */
  private static final double E = 1e-6;

  @Test
  public void degreesAreKeptAsDmsAndConvertBothWays() {
    // 95°33'50" is 95 + 33/60 + 50/3600 = 95.563889; the minus sign of -10.3000 applies to the
    // minutes as well, giving -10.5.
    assertEquals(95.563889, GeoMath.dmsToDegrees(95.3350), E);
    assertEquals(95.3350, GeoMath.degreesToDms(95.5638889), E);
    assertEquals(-10.5, GeoMath.dmsToDegrees(-10.3000), E);
    // 59.9999 seconds round up into the next minute and degree
    assertEquals(30.0, GeoMath.degreesToDms(29.99999999), E);
    assertEquals("95°33'50\"", GeoMath.formatAngle(95.3350, "degree"));
    assertEquals("123.4567 g", GeoMath.formatAngle(123.4567, "grad"));
  }

  @Test
  public void bearingsRunClockwiseFromNorthInEachUnit() {
    // 45 and 225 degrees are 50 and 250 grads and 800 and 4000 mils; polarDeltas returns east then
    // north, and inverse returns bearing then distance.
    String[] units = { "degree", "grad", "mils" };
    double[] ne = { 45, 50, 800 };
    double[] sw = { 225, 250, 4000 };
    for (int i = 0; i < 3; i++) {
      assertArrayEquals(new double[] { 7.0710678, 7.0710678 }, GeoMath.polarDeltas(ne[i], 10, units[i]), E);
      assertArrayEquals(new double[] { ne[i], 10 }, GeoMath.inverse(1, 1, 1 + 7.0710678, 1 + 7.0710678, units[i]), E);
      // Toward the south-west both deltas are negative, and 3.5355339 × √2 = 5.
      assertArrayEquals(new double[] { sw[i], 5 }, GeoMath.inverse(0, 0, -3.5355339, -3.5355339, units[i]), E);
    }
    // the demo survey: point 6 from station 1 at 338°00'37" and 6.956 m lies at -2.605/6.449
    assertArrayEquals(new double[] { -2.605, 6.449 }, GeoMath.polarDeltas(GeoMath.dmsToDegrees(338.0037), 6.956, "degree"), 0.002);
    // Sums wrap into one circle: 370 becomes 10, -80 becomes 280, and 7600 mils becomes 1200.
    assertEquals(10.0, GeoMath.addAngles(350, 20, "degree"), E);
    assertEquals(280.0, GeoMath.addAngles(10, -90, "degree"), E);
    assertEquals(1200.0, GeoMath.addAngles(6000, 1600, "mils"), E);
    assertEquals(10.0, GeoMath.normalizeAngle(-350, "degree"), E);
  }

  @Test
  public void facesSplitTheZenithCircleInHalves() {
    // Face left is a zenith below half a circle and face right above: 89°59'59" and 270°00'01"
    // fall on either side, as do 199 and 201 grads and 1600 and 4800 mils.
    assertTrue(GeoMath.isFaceLeft(89.5959, "degree"));
    assertFalse(GeoMath.isFaceRight(89.5959, "degree"));
    assertTrue(GeoMath.isFaceRight(270.0001, "degree"));
    assertFalse(GeoMath.isFaceLeft(270.0001, "degree"));
    assertTrue(GeoMath.isFaceLeft(199, "grad"));
    assertTrue(GeoMath.isFaceRight(201, "grad"));
    assertTrue(GeoMath.isFaceLeft(1600, "mils"));
    assertTrue(GeoMath.isFaceRight(4800, "mils"));
    // toOtherFace adds half a circle and wraps: 95.3350 + 180, 300 + 200 - 400 and 1000 + 3200.
    assertEquals(275.3350, GeoMath.toOtherFace(95.3350, "degree"), E);
    assertEquals(100.0, GeoMath.toOtherFace(300, "grad"), E);
    assertEquals(4200.0, GeoMath.toOtherFace(1000, "mils"), E);
  }

  @Test
  public void meanOfTwoFacesAveragesDmsAndCrossesZero() {
    // the mean of 95°33'50" and 95°34'10" is 95°34'00", not the decimal mean of the D.MMSS values
    assertEquals(95.3400, GeoMath.meanAngle(95.3350, 95.3410, "degree"), E);
    // The two readings straddle zero, so the mean is 0 rather than the 180 a plain average gives.
    assertEquals(0.0, GeoMath.meanAngle(359.5959, 0.0001, "degree"), E);
    assertEquals(0.0, GeoMath.meanAngle(399, 1, "grad"), E);
    // a face right reading turned back gives the face left reading
    assertEquals(95.3350, GeoMath.meanAngle(95.3350, GeoMath.toOtherFace(275.3350, "degree"), "degree"), E);
  }

  @Test
  public void heightsFollowZenithAngles() {
    // The difference is slope × cos(zenith): 10 × cos 60° = 5, a level sight at 100 grads gives 0,
    // and 2133.333 mils (120 degrees) gives -5.
    assertEquals(5.0, GeoMath.verticalDifference(60, 10, "degree"), E);
    assertEquals(0.0, GeoMath.verticalDifference(100, 10, "grad"), E);
    assertEquals(-5.0, GeoMath.verticalDifference(2133.3333333, 10, "mils"), E);
    // From a rise of 5 over a level 8.660 the face left zenith is 60; its partner is a full circle
    // minus it, 300, unlike the half-circle shift of toOtherFace.
    assertArrayEquals(new double[] { 60, 300 }, GeoMath.zenithAngles(5, 8.6602540, "degree"), E);
    assertArrayEquals(new double[] { 100, 300 }, GeoMath.zenithAngles(0, 8, "grad"), E);
  }
}
