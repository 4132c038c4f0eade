package unnamed;

import android.widget.ArrayAdapter;

/**
 * Stores a new point and adds its name to both spinners, keeping each one sorted by
 * nameComparator.
 */
class DatumStationAddedListener implements PointAddedCallback {
    final DatumSurveyFragment fragment;

    DatumStationAddedListener(DatumSurveyFragment datumSurveyFragment) {
        fragment = datumSurveyFragment;
    }

    @Override
    public void onPointAdded(SurveyPoint surveypoint) {
        (new PointDatabase(fragment.getActivity())).addPoint(surveypoint);
        Object obj = (ArrayAdapter)fragment.osSpinner.getAdapter();
        ((ArrayAdapter)obj).add(surveypoint.getName());
        ((ArrayAdapter)obj).sort(fragment.nameComparator);
        // The target is captured by name before the insert, because sorting shifts positions and a
        // position-based selection would land on another point.
        String s = null;
        if (fragment.tgtSpinner.getCount() > 0)
            try
            {
                s = fragment.tgtSpinner.getSelectedItem().toString();
            }
            catch (Exception exception) { }
        obj = (ArrayAdapter)fragment.tgtSpinner.getAdapter();
        ((ArrayAdapter) (obj)).add(surveypoint.getName());
        ((ArrayAdapter) (obj)).sort(fragment.nameComparator);
        if (s != null)
            fragment.tgtSpinner.setSelection(fragment.findSpinnerIndex(fragment.tgtSpinner, s));
        // The new point becomes the selected occupied station.
        fragment.osSpinner.setSelection(fragment.findSpinnerIndex(fragment.osSpinner, surveypoint.getName()));
    }
}
