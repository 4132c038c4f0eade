/*
 * Gives a list one row per SurveyPoint: its name, its code, and its easting, northing and
 * elevation in the point's own distance units. A row is inflated from point_row once, and its
 * TextViews are then reached through the PointRowHolder in its tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bradelio.toposurvey.demo.R;

import java.util.List;
import java.util.Locale;

/**
 * Renders one SurveyPoint per row from R.layout.point_row, reusing a PointRowHolder stored as the view's
 * tag.
 */
public class PointRowAdapter extends ArrayAdapter {
  Context context;

  public PointRowAdapter(Context context, int textViewResourceId, List objects) {
    super(context, textViewResourceId, objects);
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Items must be SurveyPoint; anything else fails this cast.
    SurveyPoint rowPt = (SurveyPoint) getItem(position);
    PointRowHolder viewHolder = null;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if(convertView == null) {
      // Inflated without a parent, so the row root's layout_ attributes are not resolved against
      // the list.
      convertView = inflater.inflate(R.layout.point_row, null);
      viewHolder = new PointRowHolder(this);
      viewHolder.pointNumText = (TextView) convertView.findViewById(R.id.ptnum);
      viewHolder.pointCodeText = (TextView) convertView.findViewById(R.id.pcode);
      viewHolder.stoneNoText = (TextView) convertView.findViewById(R.id.stoneno);
      viewHolder.eastText = (TextView) convertView.findViewById(R.id.east);
      viewHolder.northText = (TextView) convertView.findViewById(R.id.north);
      viewHolder.elevText = (TextView) convertView.findViewById(R.id.elev);
      convertView.setTag(viewHolder);
    } else {
      // The tag holds a PointRowHolder only if the view was inflated here, so a view from another
      // layout fails this cast.
      viewHolder = (PointRowHolder) convertView.getTag();
    }
    String primary = String.format(Locale.US, "PT: %s", rowPt.getName());
    String lowerPrimary = String.format(Locale.US, "PCode: %s", rowPt.getCode());
    String east = String.format(Locale.US, "E: %s", GeoMath.formatDistance(rowPt.getEasting(), rowPt.getDistanceUnits()));
    String north = String.format(Locale.US, "N: %s", GeoMath.formatDistance(rowPt.getNorthing(), rowPt.getDistanceUnits()));
    String elevation = String.format(Locale.US, "Z: %s", GeoMath.formatDistance(rowPt.getElevation(), rowPt.getDistanceUnits()));

    viewHolder.pointNumText.setText(primary);
    viewHolder.pointCodeText.setText(lowerPrimary);
    // Every field, the stone number included, is written on each call. A recycled row therefore
    // never keeps text from its earlier point.
    viewHolder.stoneNoText.setText("");
    viewHolder.eastText.setText(east);
    viewHolder.northText.setText(north);
    viewHolder.elevText.setText(elevation);
    return convertView;
  }
}
