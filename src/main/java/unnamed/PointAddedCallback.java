package unnamed;

/**
 * Receives the point that PointPickerDialog made or edited.
 */
public interface PointAddedCallback {
  public void onPointAdded(SurveyPoint point);
}
