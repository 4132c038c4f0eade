/*
 * Runs a setup screen where the user picks OS, RO and FS points from three spinners, enters
 * instrument and reference heights, and gathers observations into a list before measuring. The
 * fragment holds the shared state (horizontalAngle, bearingUnit, sideIndex, selectedIndex and
 * lastClickTime) that the separate listener classes read and write through their owner field.
 * Choosing an OS enables the other controls, and choosing an RO fills horizontalAngle. A point
 * passed to saveObservationCallback adds an observation and enables Measure, which calls
 * confirmRoCheck to open a chain of confirm dialogs whose OK buttons lead from one listener to the
 * next. onPause copies both heights back to the activity and its preferences.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class CalibrationFragment extends Fragment {
    private Button cancelButton;
    Button saveButton;
    Button fsButton;
    Button measureButton;
    Button roButton;
    private Button osButton;
    View rootView;
    TextView bearingLabel;
    Spinner osSpinner;
    Spinner roSpinner;
    Spinner fsSpinner;
    EditText instHeightField;
    EditText refHeightField;
    /**
     * Compared with MainActivity.defaultSurveyMethod in the RO check listeners to choose between
     * the sightfscl and sightfscr foresight prompts; confirmRoCheck resets it to 1.
     */
    int sideIndex = 1;
    /**
     * Position in observationAdapter of the observation whose foresight the dialog chain asks for;
     * confirmRoCheck resets it to 0.
     */
    int selectedIndex = 0;
    /**
     * Stays -1 until an RO is picked while an OS is found, when CalibrationSpinnerListener sets it
     * to the OS-to-RO bearing; for degree units it holds the D.MMSS form.
     */
    double horizontalAngle = -1;
    /**
     * Unit name recorded together with horizontalAngle, so toOtherFace and the validator keep
     * using the unit the angle was computed in.
     */
    String bearingUnit = "";
    /**
     * One timestamp for all dialog listeners: a click less than 1000 ms after the last accepted
     * click in any of them is ignored, so a quick second tap is dropped even if it lands on the
     * next dialog.
     */
    long lastClickTime = 0;

    private ListView observationList;
    /**
     * Shared with the listeners: the RO check listeners remove and reinsert its items to update
     * them, and SaveObservationListener appends to it.
     */
    public FsRowAdapter observationAdapter;

    /**
     * Listener fields are built during construction with this fragment as owner; they reach the
     * views only when invoked, so the views found in onCreateView must exist by then.
     */
    private AdapterView.OnItemSelectedListener spinnerSelectionListener = new CalibrationSpinnerListener(this);
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);

    private AdapterView.OnItemLongClickListener observationLongClickListener = new ObservationLongClickListener(this);

    DialogInterface.OnClickListener noDialogListener = new NoDialogListener(this);

    private View.OnClickListener saveClickListener = new CalibrationSaveListener(this);

    private View.OnClickListener roClickListener = new RoClickListener(this);

    private View.OnClickListener osClickListener = new OsClickListener(this);

    private View.OnClickListener fsClickListener = new FsClickListener(this);

    PointAddedCallback roAddListener = new CalibrationRoPointAddListener(this);

    PointAddedCallback osAddListener = new CalibrationOsPointAddListener(this);

    /**
     * Used for every spinner sort, so names added later land in the same order as the initial
     * fill.
     */
    Comparator numericComparator = new NumericAwareComparator(this);
    /**
     * Scans every item and returns the index of the last one equal to name, or 0 when none
     * matches, so a missing name selects the first entry.
     */
    int findPosition(Spinner spinner, String name) {
        int selected = 0;
        for (int nn = 0; nn < spinner.getCount(); nn++) {
            if (spinner.getItemAtPosition(nn).equals(name)) {
                selected = nn;
            }
        }

        return selected;
    }

    /**
     * Replaces the spinner's adapter with a fresh one, so earlier items are dropped. The selection
     * is applied after sorting, so selectedIndex is a position in the sorted list; this parameter
     * hides the field of the same name.
     */
    Spinner createSpinner(View theView, int resourceID, ArrayList points, int selectedIndex, boolean sortNumbers) {
        Spinner spin = (Spinner) theView.findViewById(resourceID);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        if (sortNumbers) {
            // The blank entry always sorts first: parsing "" as an integer fails, so the
            // comparator falls back to text order, where an empty string compares below any
            // non-empty name.
            adapter.add("");
        }
        for (int nn = 0; nn < points.size(); nn++) {
            adapter.add(((SurveyPoint)points.get(nn)).getName());
        }

        adapter.sort(numericComparator);

        spin.setSelection(selectedIndex);
        return spin;
    }

    PointAddedCallback saveObservationCallback = new SaveObservationListener(this);

    private View.OnClickListener measureClickListener = new MeasureClickListener(this);

    DialogInterface.OnClickListener setAngleListener = new CalibrationSetAngleListener(this);

    DialogInterface.OnClickListener roCheckListener = new CalibrationRoCheckListener(this);

    DialogInterface.OnClickListener crossSetAngleListener = new CalibrationCrossSetAngleListener(this);

    DialogInterface.OnClickListener crossRoCheckListener = new CrossRoCheckListener(this);

    DialogInterface.OnClickListener fsConfirmListener = new FsConfirmListener(this);

    DialogInterface.OnClickListener dialogCancelListener = new DialogCancelListener(this);

    /**
     * Returns the screen to its start state: heights from the activity, rebuilt spinners with the
     * blank entry selected, only the OS spinner enabled, the Save, FS, Measure and RO buttons
     * disabled, and the observation list emptied.
     */
    private void resetForm() {
        ObservationDatabase obsDB = new ObservationDatabase(getActivity());

        PointDatabase ptDB = new PointDatabase(getActivity());
        obsDB.getObservations();

        ArrayList points = ptDB.getAllPoints();
        bearingLabel.setText("");
        // Locale.US keeps a '.' decimal point that Double.parseDouble in onPause can read back;
        // three decimals turn 1.5 into "1.500".
        instHeightField.setText(String.format(Locale.US, "%.3f", ((MainActivity) getActivity()).instrumentHeight));
        refHeightField.setText(String.format(Locale.US, "%.3f", ((MainActivity) getActivity()).referenceHeight));
        osSpinner = createSpinner(rootView, R.id.os, points, 0, true);
        roSpinner = createSpinner(rootView, R.id.ro, points, 0, true);
        fsSpinner = createSpinner(rootView, R.id.fs, points, 0, true);
        osSpinner.setOnItemSelectedListener(spinnerSelectionListener);
        roSpinner.setOnItemSelectedListener(spinnerSelectionListener);
        fsSpinner.setOnItemSelectedListener(spinnerSelectionListener);
        osSpinner.setEnabled(true);
        roSpinner.setEnabled(false);
        fsSpinner.setEnabled(false);
        saveButton.setEnabled(false);
        fsButton.setEnabled(false);
        measureButton.setEnabled(false);
        roButton.setEnabled(false);
        if (observationAdapter.getCount() > 0) observationAdapter.clear();
    }



    /**
     * True when no listed observation already has this point's name as its target; an empty list
     * gives true.
     */
    boolean isNewPoint(SurveyPoint thisPoint) {
        boolean newPt = true;
        String fsname = thisPoint.getName();
        for (int nn = 0; nn < observationAdapter.getCount(); nn++) {
            Observation observation = (Observation) observationAdapter.getItem(nn);
            if (observation.getTargetName().equals(fsname)) {
                newPt = false;
                break;
            }
        }
        return newPt;
    }

    /**
     * Pops the back stack, then separately removes whatever fragment sits in content_frame and
     * commits that removal.
     */
    void closeScreen() {
        getActivity().getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Starts measuring from the first observation on side 1. Nothing is shown when the list is
     * empty, which the later getItem(0) calls rely on. The stationKindFour type first goes through the
     * set-angle prompt; other types go straight to the RO check.
     */
    void confirmRoCheck() {
        sideIndex = 1;
        selectedIndex = 0;
        if (observationAdapter.getCount() > 0) {
            Observation observation = (Observation) observationAdapter.getItem(selectedIndex);
            String alert = String.format(getResources().getString(R.string.sightrocl), observation.getReferenceName());
            if (((MainActivity)getActivity()).bradeLioType == MainActivity.stationKindFour) {
                DialogHelper.showConfirm(getActivity(), alert,
                        getResources().getString(R.string.rocl), setAngleListener, dialogCancelListener);
            } else {
                DialogHelper.showConfirm(getActivity(), alert,
                        getResources().getString(R.string.rocl), roCheckListener, dialogCancelListener);
            }
        }
    }

    /**
     * Stops at the first completed observation; an empty list returns false.
     */
    boolean hasCompletedObservation() {
        boolean complete = false;
        if (observationAdapter.getCount() > 0) {
            for (int nn = 0; nn < observationAdapter.getCount(); nn++) {
                Observation observation = (Observation) observationAdapter.getItem(nn);
                if (observation.isCompleted()) {
                    complete = true;
                    break;
                }
            }
        }

        return complete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run, and so for the reset item to reach
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflate the menu items for use in the action bar
        menuInflater.inflate(R.menu.fwdstn_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false, as the fragment framework adds the returned view to
        // the container itself.
        rootView = inflater.inflate(R.layout.fwdstn, container, false);
        getActivity().setTitle(getResources().getString(R.string.forwardsvy));
        AdView adView = (AdView) rootView.findViewById(R.id.adView);
        adView.loadAd(new AdRequestBuilder().build());
        cancelButton = (Button) rootView.findViewById(R.id.buttoncancel);
        cancelButton.setOnClickListener(cancelClickListener);
        saveButton = (Button) rootView.findViewById(R.id.buttonsave);
        saveButton.setOnClickListener(saveClickListener);
        measureButton = (Button) rootView.findViewById(R.id.buttonmeasure);
        measureButton.setOnClickListener(measureClickListener);
        fsButton = (Button) rootView.findViewById(R.id.buttonfs);
        fsButton.setOnClickListener(fsClickListener);
        roButton = (Button) rootView.findViewById(R.id.buttonro);
        roButton.setOnClickListener(roClickListener);
        osButton = (Button) rootView.findViewById(R.id.buttonos);
        osButton.setOnClickListener(osClickListener);
        bearingLabel = (TextView) rootView.findViewById(R.id.labelbearingvalue);
        instHeightField = (EditText) rootView.findViewById(R.id.eInstHt);
        refHeightField = (EditText) rootView.findViewById(R.id.eRefHt);
        observationList = (ListView) rootView.findViewById(R.id.obsnlist);
        ArrayList<Observation> obsns = new ArrayList<>();
        // The adapter starts empty; observations are appended later by SaveObservationListener.
        observationAdapter = new FsRowAdapter(getActivity(), R.layout.fs_row, obsns);
        observationList.setAdapter(observationAdapter);
        observationList.setOnItemLongClickListener(observationLongClickListener);
        // Must come last: resetForm writes to the fields, spinners and buttons found above and
        // clears observationAdapter.
        resetForm();

        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            // The reset item rebuilds the form and drops every listed observation without asking.
            case R.id.reset:
                resetForm();
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }

        return success;
    }

    @Override
    public void onPause() {
        super.onPause();
        double iHt, rHt;
        // Each height is parsed on its own, so text that does not parse leaves that height's
        // previous activity value in place, e.g. an empty reference field keeps the last reference
        // height.
        try {
            iHt = Double.parseDouble(instHeightField.getText().toString());
            ((MainActivity)getActivity()).instrumentHeight = iHt;
        } catch (Exception ignored) {}
        try {
            rHt = Double.parseDouble(refHeightField.getText().toString());
            ((MainActivity)getActivity()).referenceHeight = rHt;
        } catch (Exception ignored) {}

        // Both heights are stored as floats under "instht" and "refht"; commit writes them
        // synchronously before onPause returns.
        SharedPreferences.Editor editor = ((MainActivity)getActivity()).prefs.edit();
        editor.putFloat("instht", (float) ((MainActivity)getActivity()).instrumentHeight);
        editor.putFloat("refht", (float) ((MainActivity)getActivity()).referenceHeight);
        editor.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
