package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;

import java.util.ArrayList;

/**
 * Opens the point picker with the next unused name suggested and sends its result to
 * targetAddedListener.
 */
class DatumTargetPickerListener implements View.OnClickListener {
    final DatumSurveyFragment fragment;

    DatumTargetPickerListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onClick(View view) {
        // Points are read fresh so that the suggested name accounts for points added since the
        // last open.
        ArrayList points = (new PointDatabase(fragment.getActivity())).getAllPoints();
        String name = SurveyPoint.nextPointName(points);
        (new PointPickerDialog((MainActivity) fragment.getActivity(), 1, name, points, fragment.targetAddedListener)).show();
    }
}
