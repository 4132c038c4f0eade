/*
 * Receives the occupied station, the reference point, the bearing and the angle-unit name when
 * setup finishes.
 */
package unnamed;

public interface ResultListener {
  public void onResult(SurveyPoint osPoint, SurveyPoint roPoint, double bearing, String angleLabel);
  }
