/*
 * Offset button handler that opens OffsetsDialog prefilled with the current MainActivity offsets;
 * OffsetCallback receives the new values, which apply until the next save.
 */
package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;

class OffsetClickListener implements View.OnClickListener {
    final SurveyFragment fragment;

    OffsetClickListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OffsetsDialog od = new OffsetsDialog(fragment.getActivity(),
                MainActivity.eastOffset, MainActivity.northOffset,
                MainActivity.elevationOffset, fragment.offsetCallback);
        od.show();
    }
}
