/*
 * Edits the survey and serial settings that MainActivity reads from the "TopoDemo" preferences.
 * onCreate reads each stored int and passes it as the starting position to initSpinner, which
 * builds one spinner per setting. Save writes every spinner's position back and finishes with
 * RESULT_OK; Cancel finishes with RESULT_CANCELED and writes nothing. Each stored value is a list
 * position, except the survey method, which is stored one higher.
 */
package com.bradelio.toposurvey.demo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import unnamed.BaudRate;
import unnamed.DataBits;
import unnamed.Parity;
import unnamed.StopBits;

/**
 * Station brand, angle and distance units, survey method and the USB serial parameters, kept as
 * ints in the "TopoDemo" preferences under the keys MainActivity reads. Save returns RESULT_OK,
 * so MainActivity rereads them.
 */
public class MainSettingActivity extends Activity {

    /**
     * Opened in onCreate and used again by the save listener, so it must be set before any button
     * can be pressed.
     */
    private SharedPreferences prefs;
    private Spinner brandSpinner;
    private Spinner angleUnitSpinner;
    private Spinner distanceUnitSpinner;
    private Spinner surveyMethodSpinner;
    private Spinner baudRateSpinner;
    private Spinner dataBitsSpinner;
    private Spinner paritySpinner;
    private Spinner stopBitsSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainsetting);
        setTitle(getResources().getString(R.string.settings));
        prefs = getSharedPreferences("TopoDemo", MODE_PRIVATE);

        // When the key is absent, MainActivity's default brand index is the starting position.
        brandSpinner = initSpinner(R.id.spnBrand,
                getResources().getStringArray(R.array.stationbrands),
                prefs.getInt("bradelio", MainActivity.defaultBradeLio));
        angleUnitSpinner = initSpinner(R.id.spnAngleUnits,
                getResources().getStringArray(R.array.angleunitnames),
                prefs.getInt("angleunits", 0));
        distanceUnitSpinner = initSpinner(R.id.spnDistanceUnits,
                getResources().getStringArray(R.array.distanceunitnames),
                prefs.getInt("distanceunits", 0));
        // The survey methods are 1 (face left only) and 2 (both faces): one below the position.
        surveyMethodSpinner = initSpinner(R.id.spnSurveyMethod,
                getResources().getStringArray(R.array.surveymethods),
                prefs.getInt("surveymethod", MainActivity.defaultSurveyMethod) - 1);
        // values() lists the enum constants in ordinal order, so a stored position equals that
        // constant's ordinal. The defaults select BAUD_9600 and the other named constants, and
        // each row shows the constant's toString.
        baudRateSpinner = initSpinner(R.id.spnBaudRate, BaudRate.values(),
                prefs.getInt("baudrate", BaudRate.BAUD_9600.ordinal()));
        dataBitsSpinner = initSpinner(R.id.spnDataBits, DataBits.values(),
                prefs.getInt("databits", DataBits.DATA_8_BIT.ordinal()));
        paritySpinner = initSpinner(R.id.spnParity, Parity.values(),
                prefs.getInt("parityoptions", Parity.PARITY_NONE.ordinal()));
        stopBitsSpinner = initSpinner(R.id.spnStopBits, StopBits.values(),
                prefs.getInt("stopbits", StopBits.STOP_1_BIT.ordinal()));

        Button saveButton = (Button) findViewById(R.id.buttonsave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("bradelio", brandSpinner.getSelectedItemPosition());
                editor.putInt("angleunits", angleUnitSpinner.getSelectedItemPosition());
                editor.putInt("distanceunits", distanceUnitSpinner.getSelectedItemPosition());
                // Adding 1 undoes the minus 1 applied at load time: position 0 is stored as 1 and
                // position 1 as 2.
                editor.putInt("surveymethod", surveyMethodSpinner.getSelectedItemPosition() + 1);
                editor.putInt("baudrate", baudRateSpinner.getSelectedItemPosition());
                editor.putInt("databits", dataBitsSpinner.getSelectedItemPosition());
                editor.putInt("parityoptions", paritySpinner.getSelectedItemPosition());
                editor.putInt("stopbits", stopBitsSpinner.getSelectedItemPosition());
                // commit writes synchronously, so the values are stored before MainActivity
                // receives RESULT_OK and rereads them.
                editor.commit();
                setResult(RESULT_OK);
                finish();
            }
        });
        Button cancelButton = (Button) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written, so the stored settings stay as they were.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Fills the spinner with the toString of each value and preselects the given position.
     */
    private Spinner initSpinner(int id, Object[] values, int selected) {
        Spinner spinner = (Spinner) findViewById(id);
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this,
                android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // An out-of-range position is ignored and the spinner stays at position 0. For example, a
        // stored survey method of 0 gives -1 here, position 0 is shown, and a later save writes 1.
        if (selected >= 0 && selected < values.length)
            spinner.setSelection(selected);
        return spinner;
    }
}
