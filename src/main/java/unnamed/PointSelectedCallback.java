package unnamed;

import com.bradelio.toposurvey.demo.MainActivity;

/**
 * Stores station, reference, angle value and the code for new points, then proposes
 * SurveyPoint.nextPointName and enables measuring. This relies on pointCodeSpinner already
 * existing.
 */
class PointSelectedCallback implements ResultListener {
    final SurveyFragment fragment;

    PointSelectedCallback(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(SurveyPoint plow, SurveyPoint phigh, double angleValue, String code) {
        fragment.occPointLabel.setText(plow.getName());
        fragment.roPointLabel.setText(phigh.getName());
        MainActivity.secondSurveyState = phigh;
        MainActivity.firstSurveyState = plow;
        MainActivity.angleValue = angleValue;
        MainActivity.pendingLabel = code;
        PointDatabase pdb = new PointDatabase(fragment.getActivity());
        String pointName = SurveyPoint.nextPointName(pdb.getAllPoints());
        fragment.nextFsInput.setText(pointName);
        fragment.pointCodeSpinner.setEnabled(true);
        fragment.nextFsInput.setEnabled(true);
        fragment.measureButton.setEnabled(true);
        fragment.offsetButton.setEnabled(true);
    }
}
