package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradelio.toposurvey.demo.R;
import com.bradelio.toposurvey.demo.frag.DrawView;

/**
 * Shows the stored points on a DrawView, either as the main screen (FRAG_MAP) or in the right
 * frame of the two-pane layout (FRAG_MAP_RIGHT).
 */
public class MapFragment extends Fragment
{
  public DrawView mapView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    mapView = new DrawView(getActivity());
    // The side map leaves the title to the screen beside it.
    if (!"FRAG_MAP_RIGHT".equals(getTag()))
      getActivity().setTitle(getResources().getString(R.string.map));
    return mapView;
  }
}
