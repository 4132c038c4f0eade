/*
 * Shows the stored survey points in a list where the user can add, edit, delete or clear them. The
 * adapter is the working copy: loadPoints fills it from the database on start, the listeners
 * change it, and savePoints replaces the whole database table with its contents on pause.
 * Listeners use this fragment's package-level fields (pointAdapter, pointDialog and the
 * callbacks), so pointAdapter has to exist, which is after onStart, before they run.
 */
package unnamed;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Comparator;

public class PointListFragment extends Fragment
{
  // UI controls
  private Button      addButton;
  private Button      importButton;
  private ListView    pointList;

  // stores the point list
  PointPickerDialog   pointDialog;
  PointRowAdapter     pointAdapter;

  // listeners
  private View.OnClickListener    importListener     = new ImportClickListener(this);
  private View.OnClickListener    addListener        = new AddClickListener(this);
  PointAddedCallback              pointAddedListener = new PointAddListener(this);
  /**
   * Numeric names are ordered by value, e.g. 2 before 10; if either name is not an integer, both
   * fall back to case-insensitive text order.
   */
  Comparator                      pointComparator    = new NumericNameComparator(this);
  private AdapterView.OnItemClickListener itemClickListener    = new ItemClickListener(this);

  PointAddedCallback              pointEditedListener= new PointEditListener(this);
  DialogInterface.OnClickListener clearConfirmListener = new ClearConfirmListener(this);


  // retrieves the list of points currently in the pointAdapter
  final ArrayList getPoints()
  {
    // Builds a new list in the adapter's current order, so callers do not hold the adapter itself.
    ArrayList points = new ArrayList();
    for (int i = 0; i < pointAdapter.getCount(); i++)
      points.add((SurveyPoint) pointAdapter.getItem(i));
    return points;
  }

  // load points from the database and display them in the point list view
  public void loadPoints()
  {
    PointDatabase pb = new PointDatabase(getActivity());
    ArrayList points = pb.getAllPoints();
    // A new adapter replaces the old one on every start; onPause's savePoints has already written
    // earlier edits, so they reappear here.
    pointAdapter = new PointRowAdapter(getActivity(), R.layout.point_row, points);
    pointAdapter.sort(pointComparator);
    pointList.setAdapter(pointAdapter);
    pointList.setOnItemClickListener(itemClickListener);
  }


  // writes the points currently in the point list back to the database
  public void savePoints()
  {
    pointAdapter.sort(pointComparator);
    PointDatabase pb = new PointDatabase(getActivity());
    // Delete-then-reinsert makes the table match the adapter exactly, including removed points, in
    // sorted order.
    pb.deleteAllPoints();
    for (int i = 0; i < pointAdapter.getCount(); i++)
      pb.addPoint((SurveyPoint)pointAdapter.getItem(i));
    // refresh map
    MapFragment pm = (MapFragment)getFragmentManager().findFragmentByTag("FRAG_MAP_RIGHT");
    if (pm != null)
      if (pm.isVisible())
      {
        pm.mapView.reloadPoints();
        pm.mapView.invalidate();
      }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(R.layout.point, container, false);
    getActivity().setTitle(getResources().getString(R.string.pointdetailstitle));

    // send ad request
    AdView adv = (AdView)rootView.findViewById(R.id.adView);
    // A fresh ad request is built and loaded each time the view is created.
    AdRequestBuilder adb = new AdRequestBuilder();
    adv.loadAd(adb.build());

    // setup button listeners
    addButton = (Button)rootView.findViewById(R.id.butAdd);
    addButton.setOnClickListener(addListener);

    importButton = (Button)rootView.findViewById(R.id.butImport);
    importButton.setOnClickListener(importListener);

    // point list initialization
    pointList = (ListView)rootView.findViewById(R.id.pointlist);

    // The list adapter is not set here; loadPoints attaches it in onStart.
    return rootView;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Pairs with loadPoints in onStart so that list changes persist across leaving and returning
    // to the screen.
    savePoints();
  }

  @Override
  public void onStart()
  {
    super.onStart();
    loadPoints();
  }

}
