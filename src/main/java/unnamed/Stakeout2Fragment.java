/*
 * Builds the second stakeout screen with its controls disabled. onCreateView inflates the
 * stakeout2 layout, sets the activity title, loads a banner ad, and disables every button, field
 * and spinner it looks up except the full-version button. That button is the only control given a
 * listener, clickListener. The onCreate, onStart and onPause overrides only call through to
 * Fragment.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;
import com.bradelio.toposurvey.demo.R;

public class Stakeout2Fragment extends Fragment {

	private View rootView;
	private Button setupButton;
	private Button measureButton;
	private Button saveButton;
	private Button designPtButton;
	private Button fullVersionButton;
	private EditText nextFsField;
	private EditText instHeight;
	private EditText refHeight;
	private Spinner designPtSpinner;
	
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.stakeout2, container, false);
		getActivity().setTitle(getResources().getString(R.string.stakeout2));
		
		// Look up your AdView as a resource and load a request.
		AdView adView = (AdView)rootView.findViewById(R.id.adView);
		// The request comes from AdRequestBuilder and is loaded into the AdView in the stakeout2
		// layout.
		adView.loadAd(new AdRequestBuilder().build());
		
		saveButton = (Button) rootView.findViewById(R.id.buttonsave);
		saveButton.setEnabled(false);
		
		setupButton = (Button) rootView.findViewById(R.id.buttonsetup);
		setupButton.setEnabled(false);
		
		measureButton = (Button) rootView.findViewById(R.id.buttonmeasure);
		measureButton.setEnabled(false);
		
		designPtButton = (Button) rootView.findViewById(R.id.buttondesignpt);
		designPtButton.setEnabled(false);
		
		nextFsField = (EditText) rootView.findViewById(R.id.enextfs);
		nextFsField.setEnabled(false);
		
		fullVersionButton = (Button) rootView.findViewById(R.id.buttonfullversion);
		// clickListener is declared below, but as a field initializer it is assigned when the
		// fragment is constructed, so it is already set by the time onCreateView runs.
		fullVersionButton.setOnClickListener(clickListener);

		instHeight = (EditText) rootView.findViewById(R.id.eInstHt);
		refHeight = (EditText) rootView.findViewById(R.id.eRefHt);
		instHeight.setEnabled(false);
		refHeight.setEnabled(false);
		
		designPtSpinner = (Spinner) rootView.findViewById(R.id.spndesignpt);
		designPtSpinner.setEnabled(false);
		
		return rootView;
	}

	/**
	 * One listener instance is created per fragment, holding a reference back to it.
	 */
	private View.OnClickListener clickListener = new Stakeout2ClickListener(this);

}
