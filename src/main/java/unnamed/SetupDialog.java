/*
 * Sets up an instrument station. The user picks an occupied station and a reference point from
 * point-name spinners, SpinnerSelectionListener computes the bearing between them, and Set starts
 * the sighting confirmations. The helper listener classes get this dialog as owner and read or
 * write its package-visible fields, so spinners, chosen points, bearing, units, sightType and
 * lastClickTime are the state they share. Set requires a connected instrument link, resolves both
 * names, and hands off to RoConfirmListener and possibly CrConfirmListener, which report through
 * resultListener and dismiss. The add-point buttons open PointPickerDialog with callbacks that
 * update both spinners.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.bradelio.toposurvey.demo.MainActivity;
import com.bradelio.toposurvey.demo.R;

import java.util.ArrayList;
import java.util.Comparator;

public class SetupDialog extends Dialog implements View.OnClickListener {

  Context context;
  Spinner roSpinner;
  Spinner osSpinner;
  SurveyPoint osPoint;
  SurveyPoint roPoint;
  private Button cancelButton;
  Button setButton;
  private Button osButton;
  Button roButton;
  TextView bearingLabel;
  /**
   * Stays -1, with units empty, until SpinnerSelectionListener computes a bearing from two
   * resolved points.
   */
  double bearing = -1;
  String units = "";
  int sightType = 1;
  /**
   * Both confirm listeners compare against this value and then overwrite it, dropping taps that
   * come within one second of each other.
   */
  long lastClickTime = 0;
  private DialogInterface.OnClickListener dismissListener = null;
  ResultListener resultListener = null;
  /**
   * These are built during field initialization with this as owner. They read owner fields only
   * when invoked, after initViews has run.
   */
  DialogInterface.OnClickListener roConfirmListener = new RoConfirmListener(this);
  DialogInterface.OnClickListener crConfirmListener = new CrConfirmListener(this);
  DialogInterface.OnClickListener noOpListener = new NoOpClickListener(this);

  private AdapterView.OnItemSelectedListener selectionListener = new SpinnerSelectionListener(this);
  private PointAddedCallback roAddListener = new RoPointAddListener(this);
  private PointAddedCallback osAddListener = new OsPointAddListener(this);
  /**
   * createSpinner and both add-point listeners sort with it, so names keep one order everywhere.
   */
  Comparator pointComparator = new NaturalOrderComparator(this);

  public SetupDialog(Context context, String os, String ro, ResultListener listener) {
    super(context);
    this.context = context;
    resultListener = listener;
    initViews(os, ro);
  }

  /**
   * Returns the first exact match, or -1 when the name is absent. findMe must not be null, because
   * equals is called on it.
   */
  private int findPosition(Spinner spinner, String findMe) {
    SpinnerAdapter adapter = spinner.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      if(findMe.equals((String) adapter.getItem(i))) {
        return i;
      }
    }
    return -1;
  }

    /**
     * A fresh adapter is built on each call, so whatever the spinner listed before is replaced.
     * With anEmpty, the blank entry sorts first, because "" fails integer parsing and compares
     * lower than any other text.
     */
    final Spinner createSpinner(int id, ArrayList points, int position, boolean anEmpty) {
        final Spinner spinner = (Spinner) findViewById(id);
        ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(locationAdapter);
        if(anEmpty) {
            locationAdapter.add("");
        }
        for(int i=0; i<points.size(); i++) {
            locationAdapter.add(((SurveyPoint) points.get(i)).getName());
        }
        locationAdapter.sort(pointComparator);
        // The index applies after sorting. With the blank entry, 0 selects the blank and 1 selects
        // the first sorted name.
        spinner.setSelection(position);
        return spinner;
    }

    /**
     * Opens the face-left confirmation dialog, naming the reference point. Its OK is handled by
     * RoConfirmListener.
     */
    private void showRoConfirm() {
        // Every Set takes the survey method in force. RoConfirmListener compares this value to
        // decide whether a face-right step follows.
        sightType = MainActivity.surveyMethod;
        String msg = String.format(context.getResources().getString(R.string.sightrocl), roPoint.getName());
        DialogHelper.showConfirm(context, msg, context.getResources().getString(R.string.rocl), roConfirmListener, noOpListener);
    }

  /**
   * Both spinners are filled from one read of the point database. The occupied-station spinner
   * starts on the first name, and the reference spinner starts on the blank.
   */
  private void initViews(String os, String ro) {
    setContentView(R.layout.setupoccro);
    setTitle(R.string.buttonsetup);
    cancelButton = (Button) findViewById(R.id.buttonCancel);
    cancelButton.setOnClickListener(this);
    setButton = (Button) findViewById(R.id.buttonSet);
    setButton.setOnClickListener(this);
    osButton = (Button) findViewById(R.id.buttonos);
    osButton.setOnClickListener(this);
    roButton = (Button) findViewById(R.id.buttonro);
    roButton.setOnClickListener(this);

    bearingLabel = (TextView) findViewById(R.id.labelbearingvalue);

    PointDatabase pointStorage = new PointDatabase(context);
    ArrayList points = pointStorage.getAllPoints();
    roSpinner = createSpinner(R.id.ro, points, 0, true);
    osSpinner = createSpinner(R.id.os, points, 1, true);

    // Names passed to the constructor replace those defaults only when found. A missing name
    // leaves the default selection.
    int position = findPosition(osSpinner, os);
    if(position >= 0) {
      osSpinner.setSelection(position);
    }
    position = findPosition(roSpinner, ro);
    if(position >= 0) {
      roSpinner.setSelection(position);
    }
    roSpinner.setOnItemSelectedListener(selectionListener);
    osSpinner.setOnItemSelectedListener(selectionListener);
    // Only the occupied-station spinner, its add button and Cancel start enabled.
    // SpinnerSelectionListener enables the reference controls once a station resolves, and Set
    // once a bearing is computed.
    roSpinner.setEnabled(false);
    osSpinner.setEnabled(true);
    setButton.setEnabled(false);
    osButton.setEnabled(true);
    roButton.setEnabled(false);
    cancelButton.setEnabled(true);
  }

  /**
   * Returns the last index whose item equals the string, or 0 when none does. For example, with
   * items "", "1" and "2", the name "2" gives 2. Because every position is scanned, a duplicated
   * name resolves to its last copy.
   */
  final int findLastPosition(Spinner spinner, String addString) {
    int position = 0;
    for (int p = 0; p < spinner.getCount(); p++) {
      Object nextItem = spinner.getItemAtPosition(p);
      if(nextItem.equals(addString)) {
        position = p;
      }
    }
    return position;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.buttonCancel) {
      dismiss();
    } else if (v.getId() == R.id.buttonos) {
        PointDatabase pointStorage = new PointDatabase(context);
        ArrayList points = pointStorage.getAllPoints();
        // At or above the point limit, the message shows and the whole setup dialog closes as
        // well.
        if(pointStorage.getPointCount() >= MainActivity.pointLimit) {
            String msg = String.format(context.getResources().getString(R.string.pointlimit), MainActivity.pointLimit);
            String title = context.getResources().getString(R.string.message);
            DialogHelper.showMessage(context, msg, title);
            dismiss();
        } else {
            String pstr = SurveyPoint.nextPointName(points);
            PointPickerDialog od = new PointPickerDialog(context, 1, pstr, points, osAddListener);
            od.show();
        }
    } else if (v.getId() == R.id.buttonro) {
        PointDatabase pointStorage = new PointDatabase(context);
        ArrayList points = pointStorage.getAllPoints();
        if(pointStorage.getPointCount() >= MainActivity.pointLimit) {
            String msg = String.format(context.getResources().getString(R.string.pointlimit), MainActivity.pointLimit);
            String title = context.getResources().getString(R.string.message);
            DialogHelper.showMessage(context, msg, title);
            dismiss();
        } else {
            String pstr = SurveyPoint.nextPointName(points);
            // Same flow as the occupied-station button, but the callback is the reference-point
            // listener.
            PointPickerDialog od = new PointPickerDialog(context, 1, pstr, points, roAddListener);
            od.show();
        }
    } else if (v.getId() == R.id.buttonSet) {
        PointDatabase pointStorage = new PointDatabase(context);
        ArrayList points = pointStorage.getAllPoints();
        boolean connected = false;
        // Either link in its checked state counts as connected. Without one, Set only shows a
        // message.
        if(((MainActivity) context).bluetoothService != null) {
            if(((MainActivity) context).bluetoothService.getState() == 3) {
                connected = true;
            }
        }
        if(((MainActivity) context).usbService != null) {
            if(((MainActivity) context).usbService.getState() == 4) {
                connected = true;
            }
        }
        if(!connected) {
            String msg = String.format("%s\n%s",
                    context.getResources().getString(R.string.noconnect1),
                    context.getResources().getString(R.string.noconnect2));
            DialogHelper.showMessage(context, msg);
        } else {
            // An empty selection or an unknown name leaves the point null through the catch.
            try {
                osPoint = SurveyPoint.findByName(osSpinner.getSelectedItem().toString(), points);
            } catch(Exception e) {
                osPoint = null;
            }
            try {
                roPoint = SurveyPoint.findByName(roSpinner.getSelectedItem().toString(), points);
            } catch(Exception e) {
                roPoint = null;
            }
            // Set does nothing further unless both names resolve to stored points.
            if(roPoint != null && osPoint != null) {
                showRoConfirm();
            }
        }
    }
  }
}
