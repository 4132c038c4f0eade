/*
 * Lets the user edit perpendicular, vertical and distance offsets. Starting values show to three
 * decimals, and a value within 0.001 of zero shows as a blank field. On OK each field is parsed,
 * blank or unreadable text becomes 0, and all three go to the listener before the dialog closes.
 * Cancel closes the dialog without calling the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradelio.toposurvey.demo.R;

import java.util.Locale;

public class OffsetsDialog extends Dialog implements View.OnClickListener {

  private Context context;
  private Button cancelButton;
  private Button okButton;
  private double offsetPerp = 0;
  private double offsetVert = 0;
  private double offsetDist = 0;
  private DialogInterface.OnClickListener dismissListener = null;
  private OffsetsListener offsetsListener = null;

  private EditText perpEdit;
  private EditText vertEdit;
  private EditText distEdit;

  public OffsetsDialog(Context context, double perp, double vert, double dist, OffsetsListener listener) {
    super(context);
    offsetPerp = perp;
    offsetVert = vert;
    offsetDist = dist;
    this.context = context;
    offsetsListener = listener;
    initViews();
  }

  private void initViews() {
    setContentView(R.layout.offsets);
    setTitle(R.string.buttonoffset);

    cancelButton = (Button) findViewById(R.id.buttonCancel);
    cancelButton.setOnClickListener(this);
    okButton = (Button) findViewById(R.id.buttonOK);
    okButton.setOnClickListener(this);

    perpEdit = (EditText) findViewById(R.id.offsetsperp);
    // For example, 0.0004 leaves the field empty, while -0.0012 shows as "-0.001".
    if((offsetPerp >= 0.001) || (offsetPerp <= -0.001)) {
        perpEdit.setText(String.format(Locale.US, "%.3f", offsetPerp));
    } else {
        perpEdit.setText("");
    }
    vertEdit = (EditText) findViewById(R.id.offsetsvert);
    if((offsetVert >= 0.001) || (offsetVert <= -0.001)) {
        vertEdit.setText(String.format(Locale.US, "%.3f", offsetVert));
    } else {
        vertEdit.setText("");
    }
    distEdit = (EditText) findViewById(R.id.offsetsdist);
    if((offsetDist >= 0.001) || (offsetDist <= -0.001)) {
        distEdit.setText(String.format(Locale.US, "%.3f", offsetDist));
    } else {
        distEdit.setText("");
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.buttonCancel) {
      dismiss();
    } else if (v.getId() == R.id.buttonOK) {
      // With no listener, OK closes the dialog without reading the fields.
      if (offsetsListener != null) {
        try {
          // Double.parseDouble throws on an empty field or on text such as "1,5", and the catch
          // turns that into 0.
          offsetPerp = Double.parseDouble(perpEdit.getText().toString());
        } catch (NumberFormatException ex) {
          offsetPerp = 0;
        }
        try {
          offsetVert = Double.parseDouble(vertEdit.getText().toString());
        } catch (NumberFormatException ex) {
          offsetVert = 0;
        }
        try {
          offsetDist = Double.parseDouble(distEdit.getText().toString());
        } catch (NumberFormatException ex) {
          offsetDist = 0;
        }
        offsetsListener.onOffsetsSet(offsetPerp, offsetVert, offsetDist);
      }
      dismiss();
    }
  }

}
