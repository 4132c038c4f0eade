package unnamed;

import com.bradelio.toposurvey.demo.MainActivity;

/**
 * Stores station, reference, bearing and angle label (new points take it as units), then proposes
 * SurveyPoint.nextPointName and enables measuring. This relies on pointCodeSpinner already
 * existing.
 */
class PointSelectedCallback implements ResultListener {
    final SurveyFragment fragment;

    PointSelectedCallback(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(SurveyPoint osPoint, SurveyPoint roPoint, double bearing, String angleLabel) {
        fragment.occPointLabel.setText(osPoint.getName());
        fragment.roPointLabel.setText(roPoint.getName());
        MainActivity.referencePoint = roPoint;
        MainActivity.occupiedPoint = osPoint;
        MainActivity.angleValue = bearing;
        MainActivity.pendingLabel = angleLabel;
        PointDatabase pdb = new PointDatabase(fragment.getActivity());
        String pointName = SurveyPoint.nextPointName(pdb.getAllPoints());
        fragment.nextFsInput.setText(pointName);
        fragment.pointCodeSpinner.setEnabled(true);
        fragment.nextFsInput.setEnabled(true);
        fragment.measureButton.setEnabled(true);
        fragment.offsetButton.setEnabled(true);
    }
}
