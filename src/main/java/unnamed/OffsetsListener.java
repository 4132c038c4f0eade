/*
 * Receives the three offsets that OffsetsDialog parsed when OK is pressed.
 */
package unnamed;

public interface OffsetsListener {
  public void onOffsetsSet(double sourceOffsetPerp, double sourceOffsetVert, double sourceOffsetDist);
}
