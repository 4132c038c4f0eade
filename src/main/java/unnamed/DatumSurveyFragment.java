/*
 * Screen for a datum survey, where the user picks a station and a target point from two spinners,
 * collects an observation in a list and saves it. The listener objects are created once per
 * fragment with a reference to it, and they reach back into its package-level fields: the
 * spinners, the height fields, saveButton and obsAdapter. onCreateView has to run before any
 * listener fires, because it binds those controls and fills the spinners from the point database.
 * Instrument and reference heights are copied from MainActivity into the edit fields. On pause
 * they are parsed back into the activity and saved to shared preferences.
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

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class DatumSurveyFragment extends Fragment
{
  // stores the list of observations
  public FsRowAdapter obsAdapter;
  private ListView    obsList;

  // UI controls
  EditText            instHtEdit;
  EditText            refHtEdit;
  Button              saveButton;
  private Button      cancelButton;
  private Button      osButton;
  private Button      tgtButton;
  private Button      measureButton;
  private View        rootView;
  Spinner             osSpinner;
  Spinner             tgtSpinner;

  /**
   * Private, so only this class touches it, and only confirmStation sets it, always to 1.
   */
  private int measureMode = 1;
  long lastUpdate = 0;

  // listeners
  private View.OnClickListener        saveListener       = new DatumSaveListener(this);
  private View.OnClickListener        measureListener    = new DatumMeasureListener(this);
  DialogInterface.OnClickListener     stationConfirmListener = new DatumFaceLeftListener(this);
  DialogInterface.OnClickListener     faceRightListener  = new DatumFaceRightListener(this);
  DialogInterface.OnClickListener     cancelDialogListener = new NoOpDialogListener(this);
  private View.OnClickListener        cancelListener     = new DatumCancelListener(this);

  private View.OnClickListener        osListener         = new DatumStationPickerListener(this);
  private View.OnClickListener        tgtListener        = new DatumTargetPickerListener(this);

  PointAddedCallback                  stationAddedListener = new DatumStationAddedListener(this);
  PointAddedCallback                  targetAddedListener = new DatumTargetAddedListener(this);

  // spinner listeners
  private AdapterView.OnItemSelectedListener spinnerSelectListener = new DatumSpinnerListener(this);


  /**
   * Used to keep spinner names in case-insensitive alphabetical order after a point is added.
   */
  Comparator       nameComparator     = new CaseInsensitiveComparator(this);


  // find spinner index from spinner item
  final int findSpinnerIndex(Spinner spn, String str)
  {
    // Returns 0 when no item matches. With duplicate names the last match wins, because the loop
    // never stops early.
    int result = 0;
    for (int i = 0; i < spn.getCount(); i++)
      if (spn.getItemAtPosition(i).equals(str))
        result = i;
    return result;
  }

  // setup spinner
  private Spinner setupSpinner(View view, int spinnerId, ArrayList points, int defaultIndex)
  {
    Spinner spn = (Spinner) view.findViewById(spinnerId);
    // The adapter is attached before items are added; each add notifies the spinner of the change.
    ArrayAdapter<String> aa = new ArrayAdapter<String>((MainActivity) getActivity(), android.R.layout.simple_spinner_item);
    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spn.setAdapter(aa);
    for (int i = 0; i < points.size(); i++)
      aa.add(((SurveyPoint)points.get(i)).getName());
    // The target spinner is given index 1, so when two or more points exist, station and target
    // start on different names.
    spn.setSelection(defaultIndex);
    return spn;
  }

  // populates the spinners with stored point names
  private void populateSpinners()
  {
    PointDatabase pdb = new PointDatabase(getActivity());
    ArrayList points = pdb.getAllPoints();
    // Both spinners get the same names in database order. They are sorted only once a
    // picker adds a point.
    osSpinner = setupSpinner(rootView, R.id.os, points, 0);
    tgtSpinner = setupSpinner(rootView, R.id.tgt, points, 1);
    osSpinner.setOnItemSelectedListener(spinnerSelectListener);
    tgtSpinner.setOnItemSelectedListener(spinnerSelectListener);
    instHtEdit.setText(String.format(Locale.US, "%.3f", ((MainActivity)getActivity()).instrumentHeight));
    refHtEdit.setText(String.format(Locale.US, "%.3f", ((MainActivity)getActivity()).referenceHeight));
    saveButton.setEnabled(false);
    // Resetting also clears any collected observation and disables the save button.
    if (obsAdapter.getCount() > 0)
      obsAdapter.clear();
  }


  // displays a station confirmation dialog for the first observation
  final void confirmStation()
  {
    // Confirming the station always restarts the sequence at mode 1.
    measureMode = 1;
    // With no observation in the table, no dialog is shown.
    if (obsAdapter.getCount() > 0)
    {
      Observation obs = (Observation) obsAdapter.getItem(0);
      String msg = String.format(getResources().getString(R.string.sightstncl), obs.getTargetName());
      DialogHelper.showConfirm(getActivity(), msg, getResources().getString(R.string.stncl), stationConfirmListener, this.cancelDialogListener);
    }
  }


  // closes the current fragment and return to the previous one
  final void closeFragment()
  {
    // Pops the back stack and also removes the fragment currently in the content frame in a
    // separate transaction.
    getActivity().getFragmentManager().popBackStack();
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.remove(getFragmentManager().findFragmentById(R.id.content_frame));
    ft.commit();
  }


  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Required so that onCreateOptionsMenu is called and the menu containing the reset item is
    // shown.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu (Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.fwdstn_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.datumpersurvey, container, false);
    getActivity().setTitle(getResources().getString(R.string.datumpersvy));

    // setup button listeners
    cancelButton = (Button)rootView.findViewById(R.id.buttoncancel);
    cancelButton.setOnClickListener(cancelListener);
    saveButton = (Button)rootView.findViewById(R.id.buttonsave);
    saveButton.setOnClickListener(saveListener);
    osButton = (Button)rootView.findViewById(R.id.buttonos);
    osButton.setOnClickListener(osListener);
    tgtButton = (Button)rootView.findViewById(R.id.buttontgt);
    tgtButton.setOnClickListener(tgtListener);
    measureButton = (Button)rootView.findViewById(R.id.buttonmeasure);
    measureButton.setOnClickListener(measureListener);

    // instrument and target height controls
    instHtEdit = (EditText)rootView.findViewById(R.id.eInstHt);
    refHtEdit = (EditText)rootView.findViewById(R.id.eRefHt);

    // observation list
    obsList = (ListView)rootView.findViewById(R.id.obsnlist);
    // The observation list starts empty each time the view is created.
    ArrayList points = new ArrayList();
    obsAdapter = new FsRowAdapter(getActivity(), R.layout.fs_row, points);
    obsList.setAdapter(obsAdapter);

    // This must come after instHtEdit, refHtEdit, saveButton and obsAdapter are bound, because
    // populateSpinners writes to all of them.
    populateSpinners();

    return rootView;
  }


  @Override
  public boolean onOptionsItemSelected (MenuItem item)
  {
    boolean result = false;
    switch (item.getItemId())
    {
    // Reset refills both spinners, restores the heights from the activity and clears the
    // observations.
    case R.id.reset:
      populateSpinners();
      result = true;
      break;
    default:
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }


  @Override
  public void onPause()
  {
    super.onPause();
    // store values back to main activity
    try
    {//watch out for invalid input
      ((MainActivity)getActivity()).instrumentHeight = Double.parseDouble(instHtEdit.getText().toString());
    } catch (Exception e) {}
    // Each field is parsed on its own so one bad entry does not block the other; for example,
    // "1.5x" leaves referenceHeight at its previous value.
    try
    {//watch out for invalid input
      ((MainActivity)getActivity()).referenceHeight = Double.parseDouble(refHtEdit.getText().toString());
    } catch (Exception e) {}

    // If parsing failed, the activity's previous heights are written. commit() stores them
    // synchronously.
    SharedPreferences.Editor spe = ((MainActivity)getActivity()).prefs.edit();
    spe.putFloat("instht", (float)((MainActivity)getActivity()).instrumentHeight);
    spe.putFloat("refht", (float)((MainActivity)getActivity()).referenceHeight);
    spe.commit();
  }


  @Override
  public void onStart()
  {
    super.onStart();
  }

}
