/*
 * Lays out the two-point resection screen and disables every control except the full-version
 * button, which gets its listener. An ad request built by AdRequestBuilder is loaded into the ad
 * view whenever the view is created. Compared with the three-point screen, it has two measure
 * buttons and two reference spinners. The fields are only bound and disabled, and the lifecycle
 * overrides only call the superclass.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;
import com.bradelio.toposurvey.demo.R;

public class ResectionTwoFragment extends Fragment
{
  private View        rootView;

  // controls on the screen
  private Button      saveButton;
  private Button      newPointButton;
  private Button      measure1Button;
  private Button      measure2Button;
  private Button      manualEntryButton;
  private Button      fullVersionButton;
  private Spinner     newPointSpinner;
  private Spinner     firstPointSpinner;
  private Spinner     secondPointSpinner;

  // listeners
  private View.OnClickListener fullVersionListener = new ResectionTwoFullVersionListener(this);

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }


  /**
   * The view is inflated fresh on each call and kept in rootView, so the control fields always
   * refer to the latest layout.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.resection2, container, false);
    getActivity().setTitle(getResources().getString(R.string.resection2));

    // send ad request
    AdView adv = (AdView)rootView.findViewById(R.id.adView);
    AdRequestBuilder adb = new AdRequestBuilder();
    adv.loadAd(adb.build());

    // setup button listeners
    saveButton = (Button)rootView.findViewById(R.id.buttonsave);
    // Save, new point, both measure buttons and manual entry are disabled, leaving the
    // full-version button as the only one that responds.
    saveButton.setEnabled(false);
    newPointButton = (Button)rootView.findViewById(R.id.buttonnewpt);
    newPointButton.setEnabled(false);
    measure1Button = (Button)rootView.findViewById(R.id.buttonmeasure1);
    measure1Button.setEnabled(false);
    measure2Button = (Button)rootView.findViewById(R.id.buttonmeasure2);
    measure2Button.setEnabled(false);
    manualEntryButton = (Button)rootView.findViewById(R.id.buttonmanualentry);
    manualEntryButton.setEnabled(false);
    fullVersionButton = (Button)rootView.findViewById(R.id.buttonfullversion);
    // The listener receives this fragment when the fragment is constructed, so it is ready before
    // the view is created.
    fullVersionButton.setOnClickListener(fullVersionListener);

    newPointSpinner = (Spinner) rootView.findViewById(R.id.spnnewpt);
    firstPointSpinner = (Spinner) rootView.findViewById(R.id.spnfirstpt);
    secondPointSpinner = (Spinner) rootView.findViewById(R.id.spnsecondpt);

    // The new-point and two reference spinners get no adapter here, and all three are disabled, so
    // they show no point names.
    newPointSpinner.setEnabled(false);
    firstPointSpinner.setEnabled(false);
    secondPointSpinner.setEnabled(false);

    return rootView;
  }

  /**
   * The screen collects no input, so nothing is stored on pause.
   */
  @Override
  public void onPause()
  {
    super.onPause();
  }


  @Override
  public void onStart()
  {
    super.onStart();
  }

}
