/*
 * Fills one list row per Observation and picks which columns to show from the number of faces
 * measured. A new row inflates fs_row and caches its TextViews in an FsRowHolder stored as the
 * tag. A recycled row reuses that holder and first blanks the columns that depend on the face
 * count. The face-count checks then fill those columns back in. The point name and the two heights
 * are written on every call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.List;
import java.util.Locale;

/**
 * Renders one Observation per row from R.layout.fs_row. Its TextViews are cached in an
 * FsRowHolder kept as the view's tag.
 */
public class FsRowAdapter extends ArrayAdapter {
  /**
   * Kept only to look up the layout inflater in getView.
   */
  Context context;

  public FsRowAdapter(Context context, int textViewResourceId, List objects) {
    super(context, textViewResourceId, objects);
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Items must be Observation; any other type in the list fails this cast.
    Observation observation = (Observation) getItem(position);
    FsRowHolder viewHolder = null;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if(convertView == null) {
      // Inflated with no parent, so the row root's layout_ attributes are not resolved against the
      // list.
      convertView = inflater.inflate(R.layout.fs_row, null);
      viewHolder = new FsRowHolder(this);
      viewHolder.pointText = (TextView) convertView.findViewById(R.id.fs);
      viewHolder.bsClText = (TextView) convertView.findViewById(R.id.bscl);
      viewHolder.bsCrText = (TextView) convertView.findViewById(R.id.bscr);
      viewHolder.clLabel = (TextView) convertView.findViewById(R.id.cl);
      viewHolder.crLabel = (TextView) convertView.findViewById(R.id.cr);
      viewHolder.haClText = (TextView) convertView.findViewById(R.id.hacl);
      viewHolder.haCrText = (TextView) convertView.findViewById(R.id.hacr);
      viewHolder.haText = (TextView) convertView.findViewById(R.id.ha);
      viewHolder.vaText = (TextView) convertView.findViewById(R.id.va);
      viewHolder.sdText = (TextView) convertView.findViewById(R.id.sd);
      viewHolder.hdText = (TextView) convertView.findViewById(R.id.hd);
      viewHolder.instHtText = (TextView) convertView.findViewById(R.id.instht);
      viewHolder.refHtText = (TextView) convertView.findViewById(R.id.refht);
      // The else branch reads this tag back, so a recycled view must come from this same layout
      // and carry an FsRowHolder.
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (FsRowHolder) convertView.getTag();
    }
    String primary = String.format("PT: %s", observation.getTargetName());
    // A recycled row still shows the last point's columns, so those filled by count start blank.
    for (TextView countColumn : new TextView[] {viewHolder.haClText, viewHolder.crLabel, viewHolder.bsCrText,
        viewHolder.haCrText, viewHolder.haText, viewHolder.vaText, viewHolder.hdText, viewHolder.sdText}) {
      countColumn.setText("");
    }
    // clLabel and bsClText are not in the blanked set, so this branch is the only place they are
    // rewritten. Any count of zero or more fills them.
    if(observation.getFacesMeasured() >= 0) {
        String label = String.format("CL");
        String msg = String.format(Locale.US, "%s", GeoMath.formatAngle(observation.getBacksightCl(), observation.getAngleUnit()));
        viewHolder.bsClText.setText(msg);
        viewHolder.clLabel.setText(label);
    }
    // From one face on, the face-left horizontal angle is shown.
    if(observation.getFacesMeasured() >= 1) {
        String msg = String.format(Locale.US, "%s", GeoMath.formatAngle(observation.getHaLeft(), observation.getAngleUnit()));
        viewHolder.haClText.setText(msg);
    }
    // With exactly one face, reduced results appear only for the default survey method. For
    // example, one face with the default method fills HA, VA, HD and SD. One face with any other
    // method leaves those four blank until face right is taken.
    if(observation.getFacesMeasured() == 1 && observation.getSurveyMethod() == MainActivity.defaultSurveyMethod) {
        String horizAngle = String.format(Locale.US, "HA: %s", GeoMath.formatAngle(observation.getHorizontalAngle(), observation.getAngleUnit()));
        String vertAngle = String.format(Locale.US, "VA: %s", GeoMath.formatAngle(observation.getVerticalAngle(), observation.getAngleUnit()));
        String horizDist = String.format(Locale.US, "HD: %s", GeoMath.formatDistance(observation.getHorizontalDistance(), observation.getDistanceUnit()));
        String slopeDist = String.format(Locale.US, "SD: %s", GeoMath.formatDistance(observation.getSlopeDistance(), observation.getDistanceUnit()));
        viewHolder.haText.setText(horizAngle);
        viewHolder.vaText.setText(vertAngle);
        viewHolder.hdText.setText(horizDist);
        viewHolder.sdText.setText(slopeDist);
    }
    // From two faces on, both faces' CR values are shown and the HA, VA, HD and SD columns are
    // filled again. So every survey method shows results at this stage.
    if(observation.getFacesMeasured() >= 2) {
        String label = String.format("CR");
        String msg = String.format(Locale.US, "%s", GeoMath.formatAngle(observation.getBacksightCr(), observation.getAngleUnit()));
        viewHolder.crLabel.setText(label);
        viewHolder.bsCrText.setText(msg);
        msg = String.format(Locale.US, "%s", GeoMath.formatAngle(observation.getHaRight(), observation.getAngleUnit()));
        viewHolder.haCrText.setText(msg);
        String horizAngle = String.format(Locale.US, "HA: %s", GeoMath.formatAngle(observation.getHorizontalAngle(), observation.getAngleUnit()));
        String vertAngle = String.format(Locale.US, "VA: %s", GeoMath.formatAngle(observation.getVerticalAngle(), observation.getAngleUnit()));
        String horizDist = String.format(Locale.US, "HD: %s", GeoMath.formatDistance(observation.getHorizontalDistance(), observation.getDistanceUnit()));
        String slopeDist = String.format(Locale.US, "SD: %s", GeoMath.formatDistance(observation.getSlopeDistance(), observation.getDistanceUnit()));
        viewHolder.haText.setText(horizAngle);
        viewHolder.vaText.setText(vertAngle);
        viewHolder.hdText.setText(horizDist);
        viewHolder.sdText.setText(slopeDist);
    }
    // Both heights are formatted in the observation's distance unit, whatever the face count.
    String isHt = String.format(Locale.US, "InstHt: %s", GeoMath.formatDistance(observation.getInstrumentHeight(), observation.getDistanceUnit()));
    String rfHt = String.format(Locale.US, "RefHt: %s", GeoMath.formatDistance(observation.getTargetHeight(), observation.getDistanceUnit()));

    viewHolder.pointText.setText(primary);
    viewHolder.instHtText.setText(isHt);
    viewHolder.refHtText.setText(rfHt);
    return convertView;
  }
}
