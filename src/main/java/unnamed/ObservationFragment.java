package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;

/**
 * Lists the stored observations, read again from the database on every start and on demand.
 */
public class ObservationFragment extends Fragment
{
  private ListView    obsnList;
  FsRowAdapter        obsnAdapter;

  // load observations from the database and display them in the observation list view
  public void loadObservations()
  {
    ObservationDatabase db = new ObservationDatabase(getActivity());
    ArrayList observations = db.getObservations();
    obsnAdapter = new FsRowAdapter(getActivity(), R.layout.fs_row, observations);
    obsnList.setAdapter(obsnAdapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.observation, container, false);
    getActivity().setTitle(getResources().getString(R.string.obsn));
    obsnList = (ListView)rootView.findViewById(R.id.obsnlist);
    return rootView;
  }

  @Override
  public void onStart()
  {
    super.onStart();
    loadObservations();
  }
}
