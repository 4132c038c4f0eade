/*
 * Receives values from OffsetsDialog, stores them as the static MainActivity offsets, and
 * refreshes the displayed results when an observation is pending.
 */
package unnamed;

import com.bradelio.toposurvey.demo.MainActivity;

class OffsetCallback implements OffsetsListener {
    final SurveyFragment fragment;

    OffsetCallback(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetsSet(double perp, double vert, double dist) {
        MainActivity.eastOffset = perp;
        MainActivity.northOffset = vert;
        MainActivity.elevationOffset = dist;
        if (fragment.observation != null)
            fragment.updateResults();
    }
}
