/*
 * Records survey foresights. SurveyMeasureListener creates observation and calls startFirstSight;
 * SightConfirmListener fills it one face at a time and calls updateResults; the save button then
 * calls saveObservation, which stores the observation and the foresight's coordinates and
 * elevation and sets observation back to null. The listener fields share this fragment's
 * package-visible views and fields, while the station, reference and offsets live in static
 * MainActivity fields that updateResults and saveObservation both read. onCreateView must run
 * before refreshDisplay, updateResults or saveObservation, because they write to the views it
 * finds.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Locale;

public class SurveyFragment extends Fragment {

    //UI variables
    private View view;
    Button saveButton;
    Button measureButton;
    private Button setupButton;
    Button offsetButton;
    EditText nextFsInput;
    EditText instHeightInput;
    EditText refHeightInput;
    TextView occPointLabel;
    TextView roPointLabel;
    private TextView haLabel;
    private TextView hdLabel;
    private TextView vdLabel;
    Spinner pointCodeSpinner;

    //Numeric variables
    SurveyPoint currentPoint;
    /**
     * Heights parsed from the two inputs when Measure is pressed; SurveyMeasureListener copies
     * them into the observation as the instrument and target heights.
     */
    double instHeight;
    double refHeight;
    /**
     * Builds the point code spinner with an adapter holding one empty entry, so 0 is the only
     * index that selects anything. It requires view to be inflated already, because the spinner is
     * looked up in it.
     */
    private Spinner createSpinner(int id, int selected)
    {
        Spinner s = (Spinner)view.findViewById(id);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>((MainActivity) getActivity(),
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        adapter.add("");
        s.setSelection(selected);
        return s;
    }

    /**
     * Resets the screen to match MainActivity's stored station, reference and heights, and drops
     * any observation in progress. Measuring, offsets, the code spinner and the name input are
     * enabled only when both points are set; the save button and result labels are cleared in
     * every case.
     */
    private void refreshDisplay()
    {
        observation = null;
        if (MainActivity.occupiedPoint == null) occPointLabel.setText("");
        else occPointLabel.setText(MainActivity.occupiedPoint.getName());
        if (MainActivity.referencePoint == null) roPointLabel.setText("");
        else roPointLabel.setText(MainActivity.referencePoint.getName());
        // Locale.US keeps a dot as the decimal separator, so Double.parseDouble in onPause and
        // SurveyMeasureListener can read the text back; for example, 1.5 shows as 1.500.
        instHeightInput.setText(String.format(Locale.US, "%.3f", ((MainActivity) getActivity()).instrumentHeight));
        refHeightInput.setText(String.format(Locale.US, "%.3f", ((MainActivity) getActivity()).referenceHeight));
        // The spinner is rebuilt on each refresh, which replaces its adapter and selection, and it
        // starts disabled until both points are known.
        pointCodeSpinner = createSpinner(R.id.spnpcode, 0);
        pointCodeSpinner.setEnabled(false);
        nextFsInput.setEnabled(false);
        if ((MainActivity.occupiedPoint == null) || (MainActivity.referencePoint == null))
        {
            measureButton.setEnabled(false);
            offsetButton.setEnabled(false);
        }
        else
        {
            // The proposed foresight name comes from SurveyPoint.nextPointName over every stored
            // point, the same way PointSelectedCallback and saveObservation propose it.
            PointDatabase pdb = new PointDatabase(getActivity());
            String pointName = SurveyPoint.nextPointName(pdb.getAllPoints());
            nextFsInput.setText(pointName);
            pointCodeSpinner.setEnabled(true);
            nextFsInput.setEnabled(true);
            measureButton.setEnabled(true);
            offsetButton.setEnabled(true);
        }
        saveButton.setEnabled(false);
        haLabel.setText("");
        hdLabel.setText("");
        vdLabel.setText("");
    }

    /** Ask the user to sight the foresight on the first face
     *
     */
    final void startFirstSight()
    {
        // Restarts the face sequence. SightConfirmListener compares faceStep with
        // MainActivity.defaultSurveyMethod and alternateSurveyMethod to decide which face is
        // expected.
        faceStep = 1;
        String m;
        String c;
        // Requires a non-null observation, which SurveyMeasureListener creates just before calling
        // this.
        m = String.format(getResources().getString(R.string.sightfscl), observation.getTargetName());
        c = getResources().getString(R.string.fscl);
        // Confirming the dialog runs SightConfirmListener for the first face. Cancelling runs
        // DismissListener, which changes nothing, so observation stays as created.
        DialogHelper.showConfirm(getActivity(), m, c, sightConfirmListener, cancelListener);
    }

    /** Update the numeric results shown to the user
     *
     */
    final void updateResults()
    {
        //Horizontal angle
        double horizAngle = observation.getHorizontalAngle();
        // Requires a non-null observation. When the angle unit name starts with 'd', the stored
        // angle is converted with GeoMath.dmsToDegrees before the polar calculation, and angles
        // from GeoMath.inverse are converted back with degreesToDms for display.
        if (observation.getAngleUnit().charAt(0) == 'd')
            horizAngle = GeoMath.dmsToDegrees(observation.getHorizontalAngle());

        //Update coordinates
        ArrayList<SurveyPoint> points = new PointDatabase(getActivity()).getAllPoints();
        // Results are shown only for a measured distance above 0.0001 and only when both the
        // station and the foresight exist among the stored points; otherwise the labels keep their
        // previous text.
        if (observation.getSlopeDistance() > 0.0001)
        {
            SurveyPoint occPoint = SurveyPoint.findByName(observation.getStationName(), points);
            SurveyPoint fsPoint = SurveyPoint.findByName(observation.getTargetName(), points);
            if ((occPoint != null) && (fsPoint != null))
            {
                //Determine deltas for eastings and northings
                double[] deltas = GeoMath.polarDeltas(horizAngle, observation.getHorizontalDistance() + MainActivity.elevationOffset,
                        observation.getAngleUnit());
                //Apply eastings and northings
                double deltaAngle = 0.0;
                // elevationOffset has already been added to the horizontal distance along the line
                // of sight. Offsets smaller than 0.001 in magnitude count as zero. A nonzero
                // eastOffset turns the bearing by deltaAngle, which is 1600 when
                // MainActivity.angleUnits is 2, 100 when it is 1 and 90 otherwise, with the sign
                // of the offset. The point is then moved by the offset's absolute length along
                // that turned bearing.
                if (MainActivity.eastOffset >= 0.001)   //East offset
                {
                    deltaAngle = 90.0;
                    if (MainActivity.angleUnits == 2)
                        deltaAngle = 1600.0f;
                    else if (MainActivity.angleUnits == 1)
                        deltaAngle = 100.0f;
                }
                else if (MainActivity.eastOffset <= -0.001)  //West offset
                {
                    deltaAngle = -90.0;
                    if (MainActivity.angleUnits == 2)
                        deltaAngle = -1600.0f;
                    else if (MainActivity.angleUnits == 1)
                        deltaAngle = -100.0f;
                }
                if ((MainActivity.eastOffset >= 0.001) || (MainActivity.eastOffset <= -0.001))
                {
                    double offsetBearing = GeoMath.addAngles(horizAngle, deltaAngle, observation.getAngleUnit());
                    double[] offsetDeltas = GeoMath.polarDeltas(offsetBearing, Math.abs(MainActivity.eastOffset),
                            observation.getAngleUnit());
                    // The east or west shift is added on top of the polar position. fsPoint is
                    // changed only in the list loaded above, and nothing here writes it back to
                    // PointDatabase.
                    fsPoint.setEasting(occPoint.getEasting() + deltas[0] + offsetDeltas[0]);
                    fsPoint.setNorthing(offsetDeltas[1] + (occPoint.getNorthing() + deltas[1]));
                }
                else
                {
                    fsPoint.setEasting(occPoint.getEasting() + deltas[0]);
                    fsPoint.setNorthing(occPoint.getNorthing() + deltas[1]);
                }

                //Display horizontal angle and distance
                if (((MainActivity.eastOffset >= 0.001) || (MainActivity.eastOffset <= -0.001)) ||
                        ((MainActivity.elevationOffset >= 0.001) || (MainActivity.elevationOffset <= -0.001)))
                {
                    // With any east or elevation offset, the raw angle and distance no longer
                    // describe the foresight, so both are recomputed from the station and the
                    // shifted coordinates. northOffset is left out of this test because it changes
                    // only the height.
                    deltas = GeoMath.inverse(occPoint.getEasting(), occPoint.getNorthing(), fsPoint.getEasting(),
                            fsPoint.getNorthing(), observation.getAngleUnit());
                    if (observation.getAngleUnit().charAt(0) == 'd') deltas[0] = GeoMath.degreesToDms(deltas[0]);
                    haLabel.setText(GeoMath.formatAngle(deltas[0], observation.getAngleUnit()));
                    hdLabel.setText(GeoMath.formatDistance(deltas[1], observation.getDistanceUnit()));
                }
                else
                {
                    haLabel.setText(GeoMath.formatAngle(observation.getHorizontalAngle(), observation.getAngleUnit()));
                    hdLabel.setText(GeoMath.formatDistance(observation.getHorizontalDistance(), observation.getDistanceUnit()));
                }

                //Vertical difference
                double vertDiff = observation.getVerticalAngle();
                // The displayed vertical difference is the result of GeoMath.verticalDifference
                // plus northOffset. It does not include the instrument and target heights, unlike
                // the elevation that saveObservation stores.
                if (observation.getAngleUnit().charAt(0) == 'd') vertDiff = GeoMath.dmsToDegrees(vertDiff);
                vertDiff = GeoMath.verticalDifference(vertDiff, observation.getSlopeDistance(), observation.getAngleUnit());
                vertDiff += MainActivity.northOffset;
                vdLabel.setText(GeoMath.formatDistance(vertDiff, observation.getDistanceUnit()));
            }
        }
    }

    /**
     * Stores the pending observation. When it has a distance above 0.0001 and both points exist,
     * it also recomputes and stores the foresight's coordinates and elevation. The observation is
     * added to ObservationDatabase in every case. Requires a non-null observation, which only the
     * measure step creates.
     */
    final void saveObservation()
    {
        //Save any updates to the point
        ObservationDatabase odb = new ObservationDatabase(getActivity());
        PointDatabase pdb = new PointDatabase(getActivity());
        ArrayList<SurveyPoint> points = pdb.getAllPoints();
        // The current offsets are copied into the observation first; everything below reads them
        // from the observation, and they are stored with it.
        observation.setEastOffset(MainActivity.eastOffset);
        observation.setNorthOffset(MainActivity.northOffset);
        observation.setElevationOffset(MainActivity.elevationOffset);
        if (observation.getSlopeDistance() > 0.0001)
        {
            SurveyPoint occPoint = SurveyPoint.findByName(observation.getStationName(), points);
            SurveyPoint fsPoint = SurveyPoint.findByName(observation.getTargetName(), points);
            if ((occPoint != null) && (fsPoint != null))
            {
                // A station with status 0 becomes status 1, and other values are kept. The
                // foresight is always given status 2 below.
                if (occPoint.getStatus() == 0)
                    occPoint.setStatus(1);
                pdb.updatePoint(occPoint);

                //Horizontal angle
                double horizAngle = observation.getHorizontalAngle();
                if (observation.getAngleUnit().charAt(0) == 'd')
                    horizAngle = GeoMath.dmsToDegrees(observation.getHorizontalAngle());
                // Repeats the coordinate calculation of updateResults, this time with the offsets
                // stored on the observation.
                double[] deltas = GeoMath.polarDeltas(horizAngle,
                        observation.getHorizontalDistance() + observation.getElevationOffset(),
                        observation.getAngleUnit());
                double deltaAngle = 0.0;
                if (observation.getEastOffset() >= 0.001)   //East offset
                {
                    deltaAngle = 90.0;
                    if (MainActivity.angleUnits == 2)
                        deltaAngle = 1600.0f;
                    else if (MainActivity.angleUnits == 1)
                        deltaAngle = 100.0f;
                }
                else if (observation.getEastOffset() <= -0.001)  //West offset
                {
                    deltaAngle = -90.0;
                    if (MainActivity.angleUnits == 2)
                        deltaAngle = -1600.0f;
                    else if (MainActivity.angleUnits == 1)
                        deltaAngle = -100.0f;
                }
                if ((observation.getEastOffset() >= 0.001) || (observation.getEastOffset() <= -0.001))
                {
                    double offsetBearing = GeoMath.addAngles(horizAngle, deltaAngle, ((MainActivity) getActivity()).angleUnitNames[MainActivity.angleUnits]);
                    double[] offsetDeltas = GeoMath.polarDeltas(offsetBearing, Math.abs(observation.getEastOffset()),
                            ((MainActivity) getActivity()).angleUnitNames[MainActivity.angleUnits]);
                    fsPoint.setEasting(occPoint.getEasting() + deltas[0] + offsetDeltas[0]);
                    fsPoint.setNorthing(offsetDeltas[1] + (occPoint.getNorthing() + deltas[1]));
                }
                else
                {
                    fsPoint.setEasting(occPoint.getEasting() + deltas[0]);
                    fsPoint.setNorthing(occPoint.getNorthing() + deltas[1]);
                }
                fsPoint.setStatus(2);
                double vertDiff = observation.getVerticalAngle();
                if (observation.getAngleUnit().charAt(0) == 'd')
                    vertDiff = GeoMath.dmsToDegrees(observation.getVerticalAngle());
                vertDiff = GeoMath.verticalDifference(vertDiff, observation.getSlopeDistance(), observation.getAngleUnit());
                // Elevation is the station elevation plus the instrument height plus the vertical
                // difference, minus the target height, plus the north offset. For example, 100.000
                // + 1.500 + 2.000 - 1.800 + 0.300 gives 102.000.
                double est = occPoint.getElevation() + observation.getInstrumentHeight();
                est += vertDiff;
                est = est - observation.getTargetHeight();
                est += observation.getNorthOffset();
                fsPoint.setElevation(est);
                pdb.updatePoint(fsPoint);

                // From here vertDiff holds the full height change including the north offset, for the
                // adjusted slope distance.
                if ((observation.getNorthOffset() >= 0.001) || (observation.getNorthOffset() <= -0.001))
                    vertDiff = vertDiff + observation.getNorthOffset();
                // With an east or elevation offset, the stored horizontal distance and angle of
                // both faces are replaced by the inverse from the station to the shifted point.
                // The slope distance is rebuilt from that distance and vertDiff, which is 2.300 in
                // the example, so the saved observation describes the shifted point.
                if (((observation.getEastOffset() >= 0.001) || (observation.getEastOffset() <= -0.001)) ||
                        ((observation.getElevationOffset() >= 0.001) || (observation.getElevationOffset() <= -0.001)))
                {
                    deltas = GeoMath.inverse(occPoint.getEasting(), occPoint.getNorthing(), fsPoint.getEasting(),
                            fsPoint.getNorthing(), observation.getAngleUnit());
                    observation.setHorizontalDistance(deltas[1]);
                    observation.setHorizDistLeft(deltas[1]);
                    observation.setHorizDistRight(deltas[1]);
                    double slopeDist = Math.sqrt(observation.getHorizontalDistance() * observation.getHorizontalDistance() + vertDiff * vertDiff);
                    observation.setSlopeDistance(slopeDist);
                    observation.setSlopeDistLeft(slopeDist);
                    observation.setSlopeDistRight(slopeDist);
                    if (observation.getAngleUnit().charAt(0) == 'd')
                        deltas[0] = GeoMath.degreesToDms(deltas[0]);
                    observation.setHorizontalAngle(deltas[0]);
                    observation.setHaLeft(deltas[0]);
                    // The right-face angle is derived from the new left-face angle with
                    // GeoMath.toOtherFace, as in a single-face sight.
                    observation.setHaRight(GeoMath.toOtherFace(deltas[0], observation.getAngleUnit()));
                }
                if ((observation.getNorthOffset() >= 0.001) || (observation.getNorthOffset() <= -0.001))
                {
                    // With a north offset, the zenith angles are rebuilt from the height
                    // difference between instrument and target heights. That difference equals vertDiff
                    // plus the north offset: 2.300 in the example above.
                    double instElevation = occPoint.getElevation() + observation.getInstrumentHeight();
                    // heightDiff uses the elevation just computed; in the example, 102.000 + 1.800
                    // - 101.500 = 2.300.
                    double heightDiff = fsPoint.getElevation() + observation.getTargetHeight() - instElevation;
                    deltas = GeoMath.zenithAngles(heightDiff, observation.getHorizontalDistance(),
                            observation.getAngleUnit());
                    if (observation.getAngleUnit().charAt(0) == 'd')
                    {
                        deltas[0] = GeoMath.degreesToDms(deltas[0]);
                        deltas[1] = GeoMath.degreesToDms(deltas[1]);
                    }
                    observation.setVerticalAngle(deltas[0]);
                    observation.setVaLeft(deltas[0]);
                    observation.setVaRight(deltas[1]);
                    // This slope distance replaces any set above and uses the horizontal distance
                    // as it stands now.
                    double slopeDist = Math.sqrt(heightDiff * heightDiff + observation.getHorizontalDistance() * observation.getHorizontalDistance());
                    observation.setSlopeDistance(slopeDist);
                    observation.setSlopeDistLeft(slopeDist);
                    observation.setSlopeDistRight(slopeDist);
                }
            }
        }
        // The observation is stored even when no coordinates were computed, for example with a
        // zero distance or a missing point.
        odb.addObservation(observation);

        String message = String.format("Observation: %s - %s Saved ...", observation.getStationName(),
                observation.getTargetName());
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        //Prepare for the next foresight
        observation = null;
        String pointName = SurveyPoint.nextPointName(pdb.getAllPoints());
        nextFsInput.setText(pointName);
        // With observation cleared, saving stays disabled and OffsetCallback no longer refreshes
        // results until Measure creates a new observation.
        saveButton.setEnabled(false);
        // Offsets apply to one saved observation only, so they are reset to zero here.
        MainActivity.elevationOffset = 0;
        MainActivity.northOffset = 0;
        MainActivity.eastOffset = 0;
        haLabel.setText("");
        hdLabel.setText("");
        vdLabel.setText("");
    }

    /**
     * Pops the back stack, then removes whatever fragment is in content_frame in a separate
     * transaction.
     */
    final void closeFragment()
    {
        getActivity().getFragmentManager().popBackStack();
        Fragment f = getFragmentManager().findFragmentById(R.id.content_frame);
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.remove(f);
        trans.commit();
    }

    //Backing data variables
    Observation observation = null;
    /**
     * The face the next sight confirmation expects. startFirstSight sets it to 1, and
     * SightConfirmListener increments it after the first face of a two-face survey.
     */
    int faceStep = 1;
    /**
     * Set only when a reading fails in SightConfirmListener; a confirmation within 1000 ms after
     * that is ignored.
     */
    long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the reset item handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

//---Creating views--------------------------------------------------------------------------------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fwdstn_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.survey2, container, false);
        getActivity().setTitle(getResources().getString(R.string.survey2));
        AdView adView = (AdView)view.findViewById(R.id.adView);
        adView.loadAd(new AdRequestBuilder().build());
        saveButton = (Button)view.findViewById(R.id.buttonsave);
        saveButton.setOnClickListener(saveClickListener);
        measureButton = (Button)view.findViewById(R.id.buttonmeasure);
        measureButton.setOnClickListener(measureClickListener);
        offsetButton = (Button)view.findViewById(R.id.buttonoffset);
        offsetButton.setOnClickListener(offsetClickListener);
        setupButton = (Button)view.findViewById(R.id.buttonsetup);
        setupButton.setOnClickListener(setupClickListener);
        nextFsInput = (EditText)view.findViewById(R.id.enextfs);
        instHeightInput = (EditText)view.findViewById(R.id.eInstHt);
        refHeightInput = (EditText)view.findViewById(R.id.eRefHt);
        occPointLabel = (TextView)view.findViewById(R.id.labelocc);
        roPointLabel = (TextView)view.findViewById(R.id.labelro);
        haLabel = (TextView)view.findViewById(R.id.labelha);
        hdLabel = (TextView)view.findViewById(R.id.labelhd);
        vdLabel = (TextView)view.findViewById(R.id.labelvd);
        // Runs only after every view above has been found, because it writes to all of them and
        // rebuilds the spinner from view.
        refreshDisplay();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Reset clears the station and reference, so refreshDisplay disables measuring and
            // offsets until a new setup is chosen.
            case R.id.reset:
                MainActivity.occupiedPoint = null;
                MainActivity.referencePoint = null;
                refreshDisplay();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Save the instrument and reference heights
    @Override
    public void onPause()
    {
        super.onPause();
        // A height that does not parse leaves the previous MainActivity value in place; either
        // way, both values are then written to preferences as floats.
        try {
            ((MainActivity) getActivity()).instrumentHeight = Double.parseDouble(instHeightInput.getText().toString());
        }
        catch (Exception e){}
        try {
            ((MainActivity) getActivity()).referenceHeight = Double.parseDouble(refHeightInput.getText().toString());
        }
        catch (Exception e){}
        SharedPreferences.Editor editor = ((MainActivity) getActivity()).prefs.edit();
        editor.putFloat("instht", (float)((MainActivity) getActivity()).instrumentHeight);
        editor.putFloat("refht", (float)((MainActivity) getActivity()).referenceHeight);
        // commit writes the preferences synchronously, before onPause returns.
        editor.commit();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Each listener keeps this fragment and touches its views only when clicked, which is why they
     * can be created during construction, before any view exists.
     */
    private View.OnClickListener setupClickListener = new SurveySetupListener(this);

    ResultListener pointSelectListener = new PointSelectedCallback(this);

    private View.OnClickListener measureClickListener = new SurveyMeasureListener(this);

    /**
     * Shared by every sight prompt, so all face confirmations go through the same
     * SightConfirmListener and its faceStep checks.
     */
    DialogInterface.OnClickListener sightConfirmListener = new SightConfirmListener(this);

    DialogInterface.OnClickListener cancelListener = new DismissListener(this);

    private DialogInterface.OnClickListener saveConfirmListener = new SaveConfirmListener(this);

    private Button.OnClickListener saveClickListener = new SaveClickListener(this);

    private View.OnClickListener offsetClickListener = new OffsetClickListener(this);

    /**
     * Handed to each OffsetsDialog; its result updates the static offsets and, with a pending
     * observation, the displayed results.
     */
    OffsetsListener offsetCallback = new OffsetCallback(this);
}
