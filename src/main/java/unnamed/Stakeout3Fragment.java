/*
 * Builds the third stakeout screen with its controls disabled. onCreateView inflates the stakeout3
 * layout, titles the activity, and loads a banner ad. It disables the setup, measure and save
 * buttons, both point spinners, nextFsField, the two height fields and the four labels. Only the
 * full-version button stays enabled and receives clickListener. The onCreate, onStart and onPause
 * overrides just call the superclass.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.bradelio.toposurvey.demo.R;

public class Stakeout3Fragment extends Fragment {

	private View rootView;
	private Button setupButton;
	private Button measureButton;
	private Button saveButton;
	private Button fullVersionButton;
	private EditText nextFsField;
	private EditText instHeight;
	private EditText refHeight;
	private TextView occLabel, roLabel, perpLabel, staLabel;
	private Spinner firstPtSpinner, secondPtSpinner;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart()
	{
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
		
        rootView = inflater.inflate(R.layout.stakeout3, container, false);
        getActivity().setTitle(getResources().getString(R.string.stakeout3));

        // Look up your AdView as a resource and load a request.
        AdView adView = (AdView) rootView.findViewById(R.id.adView);
        // The ad request is built by AdRequestBuilder and loaded into the layout's AdView before
        // any control is set up.
        adView.loadAd(new AdRequestBuilder().build());

        saveButton = (Button) rootView.findViewById(R.id.buttonsave);
        saveButton.setEnabled(false);

        setupButton = (Button) rootView.findViewById(R.id.buttonsetup);
        setupButton.setEnabled(false);

        measureButton = (Button) rootView.findViewById(R.id.buttonmeasure);
        measureButton.setEnabled(false);

        fullVersionButton = (Button) rootView.findViewById(R.id.buttonfullversion);
        // clickListener is a field initializer that runs when the fragment is constructed, so it
        // is already set here even though it is declared after this method.
        fullVersionButton.setOnClickListener(clickListener);

        firstPtSpinner = (Spinner) rootView.findViewById(R.id.spnfirstpt);
        secondPtSpinner = (Spinner) rootView.findViewById(R.id.spnsecondpt);
        firstPtSpinner.setEnabled(false);
        secondPtSpinner.setEnabled(false);

        nextFsField = (EditText) rootView.findViewById(R.id.enextfs);
        nextFsField.setEnabled(false);

        instHeight = (EditText) rootView.findViewById(R.id.eInstHt);
        instHeight.setEnabled(false);
        refHeight = (EditText) rootView.findViewById(R.id.eRefHt);
        refHeight.setEnabled(false);

        occLabel = (TextView) rootView.findViewById(R.id.labelocc);
        // The four labels are disabled along with the inputs, so the full-version button is the
        // only control this method leaves enabled.
        occLabel.setEnabled(false);
        roLabel = (TextView) rootView.findViewById(R.id.labelro);
        roLabel.setEnabled(false);
        perpLabel = (TextView) rootView.findViewById(R.id.labelperp2line);
        perpLabel.setEnabled(false);
        staLabel = (TextView) rootView.findViewById(R.id.labelsta);
        staLabel.setEnabled(false);
        return rootView;
	}

	/**
	 * Built with a back reference to this fragment; it is the only listener this screen installs.
	 */
	private View.OnClickListener clickListener = new Stakeout3ClickListener(this);
	
}
