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
 * Renders one MeasuredPoint per row from R.layout.fs_row. Its TextViews are cached in an
 * FsRowHolder kept as the view's tag.
 */
public class FsRowAdapter extends ArrayAdapter {
  Context context;

  public FsRowAdapter(Context context, int textViewResourceId, List objects) {
    super(context, textViewResourceId, objects);
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Items must be MeasuredPoint; any other type in the list fails this cast.
    MeasuredPoint rowPt = (MeasuredPoint) getItem(position);
    FsRowHolder viewHolder = null;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Only a fresh row is inflated and searched by id; a recycled row brings its holder back
    // through getTag.
    if(convertView == null) {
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
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (FsRowHolder) convertView.getTag();
    }
    String primary = String.format("PT: %s", rowPt.getPointName());
    // Columns fill in by observation count: the CL backsight at 0 or more, the CL horizontal angle
    // from 1, and the CR backsight and angle from 2.
    if(rowPt.getObservationCount() >= 0) {
        String label = String.format("CL");
        String msg = String.format(Locale.US, "%s", Geometry.formatAngle(rowPt.getBacksightCl(), rowPt.getAngleUnits()));
        viewHolder.bsClText.setText(msg);
        viewHolder.clLabel.setText(label);
    }
    if(rowPt.getObservationCount() >= 1) {
        String msg = String.format(Locale.US, "%s", Geometry.formatAngle(rowPt.getHaCl(), rowPt.getAngleUnits()));
        viewHolder.haClText.setText(msg);
    }
    // With a single observation the HA, VA, HD and SD summary shows only when the point uses
    // MainActivity.defaultSurveyMethod. From two observations it shows for any method.
    if(rowPt.getObservationCount() == 1 && rowPt.getSurveyMethod() == MainActivity.defaultSurveyMethod) {
        String horizAngle = String.format(Locale.US, "HA: %s", Geometry.formatAngle(rowPt.getHorizontalAngle(), rowPt.getAngleUnits()));
        String vertAngle = String.format(Locale.US, "VA: %s", Geometry.formatAngle(rowPt.getVerticalAngle(), rowPt.getAngleUnits()));
        String horizDist = String.format(Locale.US, "HD: %s", Geometry.formatDistance(rowPt.getHorizontalDistance(), rowPt.getDistanceUnits()));
        String slopeDist = String.format(Locale.US, "SD: %s", Geometry.formatDistance(rowPt.getSlopeDistance(), rowPt.getDistanceUnits()));
        viewHolder.haText.setText(horizAngle);
        viewHolder.vaText.setText(vertAngle);
        viewHolder.hdText.setText(horizDist);
        viewHolder.sdText.setText(slopeDist);
    }
    if(rowPt.getObservationCount() >= 2) {
        String label = String.format("CR");
        String msg = String.format(Locale.US, "%s", Geometry.formatAngle(rowPt.getBacksightCr(), rowPt.getAngleUnits()));
        viewHolder.crLabel.setText(label);
        viewHolder.bsCrText.setText(msg);
        msg = String.format(Locale.US, "%s", Geometry.formatAngle(rowPt.getHaCr(), rowPt.getAngleUnits()));
        viewHolder.haCrText.setText(msg);
        String horizAngle = String.format(Locale.US, "HA: %s", Geometry.formatAngle(rowPt.getHorizontalAngle(), rowPt.getAngleUnits()));
        String vertAngle = String.format(Locale.US, "VA: %s", Geometry.formatAngle(rowPt.getVerticalAngle(), rowPt.getAngleUnits()));
        String horizDist = String.format(Locale.US, "HD: %s", Geometry.formatDistance(rowPt.getHorizontalDistance(), rowPt.getDistanceUnits()));
        String slopeDist = String.format(Locale.US, "SD: %s", Geometry.formatDistance(rowPt.getSlopeDistance(), rowPt.getDistanceUnits()));
        viewHolder.haText.setText(horizAngle);
        viewHolder.vaText.setText(vertAngle);
        viewHolder.hdText.setText(horizDist);
        viewHolder.sdText.setText(slopeDist);
    }
    // Heights use the point's own distance units, the same as HD and SD.
    String isHt = String.format(Locale.US, "InstHt: %s", Geometry.formatDistance(rowPt.getInstrumentHeight(), rowPt.getDistanceUnits()));
    String rfHt = String.format(Locale.US, "RefHt: %s", Geometry.formatDistance(rowPt.getReflectorHeight(), rowPt.getDistanceUnits()));

    viewHolder.pointText.setText(primary);
    viewHolder.instHtText.setText(isHt);
    viewHolder.refHtText.setText(rfHt);
    return convertView;
  }
}
