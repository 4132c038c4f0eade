/*
 * Removes a listed observation after confirmation. The same object handles the long press and the
 * dialog's positive button, so the position field carries the pressed row from one call to the
 * other. After removal, Measure stays enabled only while rows remain, and Save only while a
 * completed observation remains.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.bradelio.toposurvey.demo.R;

/**
 * A long press on a listed observation asks whether to drop it from the list; "yes" comes back
 * here, "no" goes to noDialogListener.
 */
class ObservationLongClickListener implements AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener {
    final CalibrationFragment owner;
    /**
     * Each long press overwrites this, and the confirm removes whatever row sits at this index
     * then.
     */
    private int position = 0;

    ObservationLongClickListener(CalibrationFragment owner) {
        this.owner = owner;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        position = pos;
        Observation observation = (Observation) owner.observationAdapter.getItem(pos);
        String alert = String.format(owner.getResources().getString(R.string.removeobsn), observation.getTargetName());
        DialogHelper.showConfirm(owner.getActivity(), alert, owner.getResources().getString(R.string.warning),
                this, owner.noDialogListener);
        // True marks the long press as handled.
        return true;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        owner.observationAdapter.remove(owner.observationAdapter.getItem(position));
        owner.measureButton.setEnabled(owner.observationAdapter.getCount() > 0);
        owner.saveButton.setEnabled(owner.hasCompletedObservation());
    }
}
