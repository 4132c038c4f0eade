/*
 * Inflates the help layout, titles the activity and fills the version line; the cast means the
 * fragment works only when hosted by MainActivity, which supplies getAppVersion.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

/**
 * Shows the app's version and how to use it.
 */
public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.helpview, container, false);
        getActivity().setTitle(getResources().getString(R.string.help));

        TextView versionText = (TextView) rootView.findViewById(R.id.helpVersion);
        // The helpversion resource is a format string, and getString substitutes the app version
        // into its placeholder.
        versionText.setText(getResources().getString(R.string.helpversion,
                ((MainActivity) getActivity()).getAppVersion()));
        return rootView;
    }
}
