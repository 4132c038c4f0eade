package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Enters a point's name, code, east, north and elevation. Mode 1 adds a new point, proposing the
 * name given and refusing one already in the list; mode 2 edits the named point, whose name stays
 * fixed. OK hands the point to the PointAddedCallback.
 */
public class PointPickerDialog extends Dialog implements View.OnClickListener {

  private Context context;
  private int mode;
  private String pointName;
  private ArrayList points;
  private PointAddedCallback pointCallback;
  private SurveyPoint editPoint = null;

  private Button cancelButton;
  private Button okButton;
  private EditText nameEdit;
  private EditText codeEdit;
  private EditText eastEdit;
  private EditText northEdit;
  private EditText elevEdit;

  public PointPickerDialog(Context context, int mode, String name, ArrayList points, PointAddedCallback callback) {
    super(context);
    this.context = context;
    this.mode = mode;
    pointName = name;
    this.points = points;
    pointCallback = callback;
    initViews();
  }

  private void initViews() {
    setContentView(R.layout.pointpicker);
    setTitle(mode == 2 ? R.string.pickedittitle : R.string.pickaddtitle);

    cancelButton = (Button) findViewById(R.id.buttonCancel);
    cancelButton.setOnClickListener(this);
    okButton = (Button) findViewById(R.id.buttonOK);
    okButton.setOnClickListener(this);

    nameEdit = (EditText) findViewById(R.id.pickname);
    codeEdit = (EditText) findViewById(R.id.pickcode);
    eastEdit = (EditText) findViewById(R.id.pickeast);
    northEdit = (EditText) findViewById(R.id.picknorth);
    elevEdit = (EditText) findViewById(R.id.pickelev);
    nameEdit.setText(pointName);

    if (mode == 2) {
      // The edit listener finds the row to replace by name, so the name cannot change.
      nameEdit.setEnabled(false);
      editPoint = SurveyPoint.findByName(pointName, points);
      if (editPoint != null) {
        codeEdit.setText(editPoint.getCode());
        eastEdit.setText(String.format(Locale.US, "%.3f", editPoint.getEasting()));
        northEdit.setText(String.format(Locale.US, "%.3f", editPoint.getNorthing()));
        elevEdit.setText(String.format(Locale.US, "%.3f", editPoint.getElevation()));
      }
    }
  }

  // a blank or unparseable coordinate becomes 0
  private double parseField(EditText edit) {
    try {
      return Double.parseDouble(edit.getText().toString());
    } catch (NumberFormatException ex) {
      return 0;
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.buttonCancel) {
      dismiss();
    } else if (v.getId() == R.id.buttonOK) {
      String name = nameEdit.getText().toString().trim();
      String title = context.getResources().getString(R.string.message);
      // A refused name leaves the dialog open for another try.
      if (name.length() == 0) {
        DialogHelper.showMessage(context, context.getResources().getString(R.string.picknoname), title);
        return;
      }
      if (mode != 2 && SurveyPoint.findByName(name, points) != null) {
        DialogHelper.showMessage(context, String.format(context.getResources().getString(R.string.pickexists), name), title);
        return;
      }
      SurveyPoint point;
      if (editPoint != null)
        point = new SurveyPoint(name, codeEdit.getText().toString(), editPoint.getStoneNumber(), parseField(eastEdit),
            parseField(northEdit), parseField(elevEdit), editPoint.getStatus(), editPoint.getDistanceUnits());
      else
        point = new SurveyPoint(name, codeEdit.getText().toString(), "", parseField(eastEdit), parseField(northEdit),
            parseField(elevEdit), 0, ((MainActivity) context).distanceUnitNames[MainActivity.distanceUnits]);
      pointCallback.onPointAdded(point);
      dismiss();
    }
  }
}
