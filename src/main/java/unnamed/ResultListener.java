package unnamed;

/**
 * Called once the instrument accepts the angle; bearing is in the units named by angleLabel.
 */
public interface ResultListener {
  public void onResult(Point osPoint, Point roPoint, double bearing, String angleLabel);
  }
