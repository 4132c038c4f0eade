/*
 * Builds the first stakeout screen with its inputs disabled. onCreateView inflates the stakeout
 * layout and titles the activity. It disables the setup, stakeout and stop buttons, the three
 * spinners, both height fields and ptNumButton. Unlike the stakeout2 and stakeout3 screens, it
 * loads no ad. The full-version button alone is enabled and receives clickListener, while the
 * other lifecycle overrides only call Fragment.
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

import com.bradelio.toposurvey.demo.R;

public class StakeoutFragment extends Fragment {

	private View rootView;
	private Button setupButton;
	private Button stakeoutButton;
	private Button stopButton;
	private Spinner ptSpinner;
	private Spinner occSpinner;
	private Spinner roSpinner;
	private Button fullVersionButton;
    private Button ptNumButton;
    private EditText instHeight, refHeight;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.stakeout, container, false);
        getActivity().setTitle(getResources().getString(R.string.stakeout));

        setupButton = (Button) rootView.findViewById(R.id.buttonSetup);
        stakeoutButton = (Button) rootView.findViewById(R.id.buttonStakeout);
        stopButton = (Button) rootView.findViewById(R.id.buttonStop);
        // All three action buttons start disabled, and nothing in this class enables them again.
        setupButton.setEnabled(false);
        stakeoutButton.setEnabled(false);
        stopButton.setEnabled(false);

        fullVersionButton = (Button) rootView.findViewById(R.id.buttonfullversion);
        // clickListener is assigned by its field initializer at construction, so it is non-null
        // here even though it is declared at the end of the class.
        fullVersionButton.setOnClickListener(clickListener);


        occSpinner = (Spinner) rootView.findViewById(R.id.SpnOCC);
        occSpinner.setEnabled(false);

        roSpinner = (Spinner) rootView.findViewById(R.id.SpnRO);
        roSpinner.setEnabled(false);

        ptSpinner = (Spinner) rootView.findViewById(R.id.SpnPT);
        ptSpinner.setEnabled(false);

        instHeight = (EditText) rootView.findViewById(R.id.eInstHt);
        instHeight.setEnabled(false);
        refHeight = (EditText) rootView.findViewById(R.id.eRefHt);
        refHeight.setEnabled(false);

        ptNumButton = (Button) rootView.findViewById(R.id.buttonPTNUM);
        ptNumButton.setEnabled(false);

        return rootView;
	}
	
	/**
	 * Holds a back reference to this fragment and is created once per fragment instance.
	 */
	private View.OnClickListener clickListener = new StakeoutClickListener(this);
}
