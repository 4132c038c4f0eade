/*
 * Handles the Measure button. It enforces the observation and point limits, rejects a bad
 * foresight name, makes sure the foresight point exists, and prepares a new Observation on the
 * fragment. The first sight prompt starts only when the Bluetooth or USB service passes its state
 * check. Otherwise a message is shown, and the new observation stays on the fragment with no
 * reading.
 */
package unnamed;

import android.view.View;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Date;

class SurveyMeasureListener implements View.OnClickListener {
    final SurveyFragment fragment;

    SurveyMeasureListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PointDatabase pdb = new PointDatabase(fragment.getActivity());
        ArrayList<SurveyPoint> points = pdb.getAllPoints();
        ObservationDatabase odb = new ObservationDatabase(fragment.getActivity());
        // Reaching either limit, where a count equal to the limit already counts, shows a message
        // and closes the fragment.
        if (odb.getObservationCount() >= MainActivity.observationLimit) {
            DialogHelper.showMessage(fragment.getActivity(), String.format(fragment.getResources().getString(R.string.obsnlimit),
                    MainActivity.observationLimit), fragment.getResources().getString(R.string.message));
            fragment.closeFragment();
        } else if (pdb.getPointCount() >= MainActivity.pointLimit) {
            DialogHelper.showMessage(fragment.getActivity(), String.format(fragment.getResources().getString(R.string.pointlimit),
                    MainActivity.pointLimit), fragment.getResources().getString(R.string.message));
            fragment.closeFragment();
        } else {
            String nextFsName = fragment.nextFsInput.getText().toString();
            // Relies on both the station and the reference being set, since refreshDisplay and
            // PointSelectedCallback enable this button only then. A name equal to either one is
            // rejected.
            if (nextFsName.equals(MainActivity.occupiedPoint.getName())) {
                DialogHelper.showMessage(fragment.getActivity(), fragment.getResources().getString(R.string.oseqfs));
                return;
            } else if (nextFsName.equals(MainActivity.referencePoint.getName())) {
                DialogHelper.showMessage(fragment.getActivity(), fragment.getResources().getString(R.string.roeqfs));
                return;
            }
            fragment.currentPoint = SurveyPoint.findByName(nextFsName, points);
            // A new name becomes a point with zero coordinates, status 0 and
            // MainActivity.pendingLabel. It is stored now, before the connection check, so it
            // remains stored even if no sight starts.
            if (fragment.currentPoint == null) { //Point does not exist
                fragment.currentPoint = new SurveyPoint(nextFsName, "", "", 0.0, 0.0, 0.0, 0,
                        MainActivity.pendingLabel);
                pdb.addPoint(fragment.currentPoint);
            }
            // A height that does not parse counts as 0 here.
            try {
                fragment.instHeight = Double.parseDouble(fragment.instHeightInput.getText().toString());
            } catch (NumberFormatException e) {
                fragment.instHeight = 0;
            }
            try {
                fragment.refHeight = Double.parseDouble(fragment.refHeightInput.getText().toString());
            } catch (NumberFormatException e) {
                fragment.refHeight = 0;
            }

            //Create new record to hold information
            fragment.observation = new Observation();
            fragment.observation.setReferenceName(MainActivity.referencePoint.getName());
            fragment.observation.setStationName(MainActivity.occupiedPoint.getName());
            fragment.observation.setTargetName(fragment.currentPoint.getName());
            fragment.observation.setInstrumentHeight(fragment.instHeight);
            fragment.observation.setTargetHeight(fragment.refHeight);
            fragment.observation.setComplete(false);
            fragment.observation.setDate(new Date());
            // -1 marks that no face has been read yet; SightConfirmListener later sets 1 or 2. The
            // units recorded here are replaced by the measurement's units once a face is read.
            fragment.observation.setFacesMeasured(-1);
            fragment.observation.setAngleUnit(((MainActivity) fragment.getActivity()).angleUnitNames[MainActivity.angleUnits]);
            fragment.observation.setDistanceUnit(((MainActivity) fragment.getActivity()).distanceUnitNames[MainActivity.distanceUnits]);
            fragment.observation.setSurveyMethod(MainActivity.surveyMethod);
            fragment.observation.setType(1);

            // connected becomes true if either the Bluetooth service's state or the USB service's
            // connection state matches the value compared below; a null service is skipped.
            boolean connected = false;
            if (((MainActivity) fragment.getActivity()).bluetoothService != null) {
                if (((MainActivity) fragment.getActivity()).bluetoothService.getState()
                        == 3)
                    connected = true;
            }
            if (((MainActivity) fragment.getActivity()).usbService != null) {
                if (((MainActivity) fragment.getActivity()).usbService.getConnectionState()
                        == 4)
                    connected = true;
            }
            if (!connected) {
                String message = String.format("%s\n%s", fragment.getResources().getString(R.string.noconnect1),
                        fragment.getResources().getString(R.string.noconnect2));
                DialogHelper.showMessage(fragment.getActivity(), message);
            } else
                fragment.startFirstSight();
        }
    }
}
