/*
 * Dialog button handler that replaces every stored observation and point with a fixed demo set. It
 * then refreshes whichever observation, point and map views are visible and shows a toast. Both
 * tables are emptied before the inserts, so running it twice leaves one copy of the demo data, not
 * two. The views are refreshed only after both databases are written, so they read the new rows.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.Date;

public  class LoadDemoDataListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    public LoadDemoDataListener(MainActivity activity){
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Clears all observations first, so the six rows below are the whole table afterwards.
        ObservationDatabase db = new ObservationDatabase(activity);
        db.deleteAll();
        // The 225.0 angle and 5.0 distances match point 10 added below. Point 10 at (-3.535,
        // -3.535) lies 3.535×√2≈5.0 from point 1 at the origin, along 225 degrees.
        Observation mObservation = new Observation("", "1", "10", "degree", "metre",
                0, 1.5, 1.5, 225.0, 0.0,
                0.0, 0.0, 90.0, 0.0, 5.0, 5.0,
                5.0, 5.0, 225.0, 90.0, 5.0, 5.0, 0.0, 0.0,
                0.0, new Date(), 1);
        // 4.5620 is point 2's distance from point 1: point 2 at (4.543, -0.424) gives
        // √(20.639+0.180)≈4.562. The other rows follow the same pattern for points 3 to 6.
        Observation mObservation1 = new Observation("10", "1", "2", "degree", "metre",
                1, 1.5, 1.5, 95.3350, 0.0,
                225.0, 0.0, 90.0, 0.0, 4.5620, 4.5620,
                4.5620, 4.5620, 95.3350, 90.0, 4.5620, 4.5620, 0.0, 0.0,
                0.0, new Date(), 1);
        Observation mObservation2 = new Observation("10", "1", "3", "degree", "metre",
                1, 1.5, 1.5, 52.2447, 0.0,
                225.0, 0.0, 90.0, 0.0, 2.3370, 2.3370,
                2.3370, 2.3370, 52.2447, 90.0, 2.3370, 2.3370, 0.0, 0.0,
                0.0, new Date(), 1);
        Observation mObservation3 = new Observation("10", "1", "4", "degree", "metre",
                1, 1.5, 1.5, 313.4527, 0.0,
                225.0, 0.0, 90.0, 0.0, 2.2930, 2.2930,
                2.2930, 2.2930, 313.4527, 90.0, 2.2930, 2.2930, 0.0, 0.0,
                0.0, new Date(), 1);
        Observation mObservation4 = new Observation("10", "1", "5", "degree", "metre",
                1, 1.5, 1.5, 129.3452, 0.0,
                225.0, 0.0, 90.0, 0.0, 3.2110, 3.2110,
                3.2110, 3.2110, 129.3452, 90.0, 3.2110, 3.2110, 0.0, 0.0,
                0.0, new Date(), 1);
        Observation mObservation5 = new Observation("10", "1", "6", "degree", "metre",
                1, 1.5, 1.5, 338.0037, 0.0,
                225.0, 0.0, 90.0, 0.0, 6.9560, 6.9560,
                6.9560, 6.9560, 338.0037, 90.0, 6.9560, 6.9560, 0.0, 0.0,
                0.0, new Date(), 1);
        // One-face readings, so each row shows its HA, VA, HD and SD summary.
        for (Observation demo : new Observation[] { mObservation, mObservation1, mObservation2, mObservation3, mObservation4, mObservation5 })
            demo.setSurveyMethod(MainActivity.defaultSurveyMethod);
        db.addObservation(mObservation);
        db.addObservation(mObservation1);
        db.addObservation(mObservation2);
        db.addObservation(mObservation3);
        db.addObservation(mObservation4);
        db.addObservation(mObservation5);

        // Points are cleared and rebuilt the same way, with point 1 at the origin and the rest
        // placed around it.
        PointDatabase pointDb = new PointDatabase(activity);
        pointDb.deleteAllPoints();
        pointDb.addPoint(new SurveyPoint("1", "ppBL", "", 0.0, 0.0, 0.0, 0, "metre"));
        pointDb.addPoint(new SurveyPoint("10", "ppBL", "", -3.5350, -3.5350, 0.0, 0, "metre"));
        pointDb.addPoint(new SurveyPoint("2", "pkt", "", 4.5430, -0.4240, 0.0, 0, "metre"));
        pointDb.addPoint(new SurveyPoint("3", "pkt", "", 1.8450, 1.4340, 0.0, 0, "metre"));
        pointDb.addPoint(new SurveyPoint("4", "pkt", "", -1.6690, 1.5710, 0.0, 0, "metre"));
        pointDb.addPoint(new SurveyPoint("5", "pkt", "", 2.4880, -2.0290, 0.0, 0, "metre"));
        pointDb.addPoint(new SurveyPoint("6", "pbKL", "", -2.6050, 6.4490, 0.0, 0, "metre"));

        // findFragmentByTag gives null when no fragment with that tag is attached. Only attached,
        // visible fragments are reloaded here.
        ObservationFragment observationFragment = (ObservationFragment) this.activity.getFragmentManager().findFragmentByTag("FRAG_OBSN");
        if (observationFragment != null && observationFragment.isVisible()){
            observationFragment.loadObservations();
        }
        PointListFragment pointListFragment = (PointListFragment) this.activity.getFragmentManager().findFragmentByTag("FRAG_POINT");
        if (pointListFragment != null && pointListFragment.isVisible()){
            pointListFragment.loadPoints();
        }
        MapFragment mapFragment = (MapFragment) this.activity.getFragmentManager().findFragmentByTag(
                "FRAG_MAP");
        if (mapFragment != null && mapFragment.isVisible()){
            // The map needs its points reloaded and then an invalidate, so it redraws with the new
            // data.
            mapFragment.mapView.reloadPoints();
            mapFragment.mapView.invalidate();
        }
        // The right-hand map is checked separately, so both maps are refreshed when both are
        // shown.
        MapFragment rightMapFragment = (MapFragment) this.activity.getFragmentManager().findFragmentByTag(
                "FRAG_MAP_RIGHT");
        if (rightMapFragment != null && rightMapFragment.isVisible()){
            rightMapFragment.mapView.reloadPoints();
            rightMapFragment.mapView.invalidate();
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.demodataloaded), Toast.LENGTH_SHORT).show();
    }
}
