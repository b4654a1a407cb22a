/*
 * Debug screen that shows configuration values and lets a tester change them through the injected
 * presenter. onCreate binds the views and wires the buttons, the units spinner and the
 * control-readings switch to presenter requests, then attaches itself as the view. onResume asks
 * for config data, and the presenter answers through onConfigData, which fills the labels and sets
 * the inputs to the current values. Each presenter request republishes the config, so the screen
 * reflects every change right after it is made. The screen also offers a confirmed wipe of app
 * data and a button that records a test crash report.
 */
package com.galtavo.gdmhealth.hub;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.util.BaseActivity;
import com.galtavo.gdmhealth.hub.model.Trustomer;

import ly.count.android.sdk.Countly;

import org.koin.java.KoinJavaComponent;

/**
 * Outputs various debugging state and provides some control buttons.
 * <p>
 * This build closes the activity as soon as it is created.
 */
public class DebugActivity extends BaseActivity implements DebugContracts.View
{
    private static final String TAG = "DebugActivity";

    /**
     * These are spinner positions, so they must match the order of entries in the
     * debug_bg_units_override_options array. They are mapped to units in both directions, in
     * onItemSelected and in onConfigData.
     */
    private static final int UNIT_OPTION_DEFAULT = 0;
    private static final int UNIT_OPTION_MMOL_L = 1;
    private static final int UNIT_OPTION_MG_DL = 2;

    private EditText baseUrlOverrideInput;
    private EditText shortUrlOverrideInput;
    private Spinner bloodGlucoseUnitsSpinner;
    private Switch controlReadingsSwitch;
    private TextView jwtText;
    private TextView baseUrlText;
    private TextView shortUrlText;
    private TextView lastSyncText;
    private TextView patientUuidText;
    private TextView locationUuidText;

    /**
     * Resolved from Koin when the activity is constructed, so a binding for
     * DebugContracts.Presenter must exist before this activity is created.
     */
    private final DebugContracts.Presenter presenter = KoinJavaComponent.get(DebugContracts.Presenter.class);

    private void clearAppData(DialogInterface dialog, int id)
    {
        // getSystemService may return null, so in that case the wipe is skipped with an error log
        // instead of dereferencing it.
        ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        if (activityManager == null)
        {
            GdmLog.e(TAG, "ActivityManager is null");
            return;
        }

        // Wipes the app's stored data. It is reached only from the positive button of the
        // confirmation dialog.
        activityManager.clearApplicationUserData();
    }

    private void showClearAppDialog(View view)
    {
        AlertDialog clearDialog;
        AlertDialog.Builder clearDialogBuilder = new AlertDialog.Builder(this, R.style.GlobalAlertDialog);
        // Only the positive button triggers clearAppData. The negative button has no listener and
        // just closes the dialog.
        clearDialogBuilder.setTitle(R.string.debug_clearapp_title)
                .setMessage(R.string.debug_clearapp_message)
                .setPositiveButton(R.string.debug_clearapp_positive, (dialog, id) -> { clearAppData(dialog, id); })
                .setNegativeButton(R.string.debug_clearapp_negative, null);

        clearDialog = clearDialogBuilder.create();
        clearDialog.show();
    }

    private void onClearJwtClick(View view)
    {
        presenter.requestClearJwt();
    }

    private void onSetBaseUrlClick(View view)
    {
        // The text is passed as typed. An empty field stores an empty override, which the
        // presenter treats as using the stored base URL.
        presenter.requestOverrideBaseUrl(baseUrlOverrideInput.getText().toString());
    }

    private void onSetShortUrlClick(View view)
    {
        // As with the base URL, an empty field clears the shortener override, and the default
        // service location is then shown.
        presenter.requestOverrideShortenerUrl(shortUrlOverrideInput.getText().toString());
    }

    private void onSyncNowClick(View view)
    {
        // Asks the presenter to reset the stored last-sync-attempt time to zero; no sync is
        // started directly here.
        presenter.requestClearSync();
    }

    private void onControlReadingsChanged(CompoundButton button, boolean isChecked)
    {
        presenter.requestEnableControlReadings(isChecked);
    }

    private static void onCrashNowClick(View view)
    {
        // Records a RuntimeException with Countly as an unhandled crash without throwing it, so a
        // crash report is produced while the app keeps running.
        Countly.sharedInstance().crashes().recordUnhandledException(new RuntimeException(
                "manually generated exception"));
    }

    @Override
    public void onConfigData(DebugPresenter.ConfigData configData)
    {
        // Each label is the resource prefix, a space and the value. A null value, such as the
        // patient UUID when no user is cached, prints as "null".
        jwtText.setText(String.format("%s %s", getString(R.string.debug_jwt), configData.getJwt()));
        baseUrlText.setText(String.format("%s %s", getString(R.string.debug_baseurl), configData.getBaseUrl()));
        shortUrlText.setText(String.format("%s %s", getString(R.string.debug_shorturl), configData.getShortUrl()));
        lastSyncText.setText(String.format("%s %s", getString(R.string.debug_sync), configData.getLastSync()));
        patientUuidText.setText(String.format("%s %s", getString(R.string.debug_patientuuid), configData.getPatientUuid()));
        locationUuidText.setText(String.format("%s %s", getString(R.string.debug_locationuuid), configData.getLocationUuid()));
        baseUrlOverrideInput.setText(configData.getBaseUrl());
        shortUrlOverrideInput.setText(configData.getShortUrl());
        // The switch listener fires only when the checked state changes. It writes the same value
        // back and republishes, after which nothing changes further.
        controlReadingsSwitch.setChecked(configData.isControlReadingsEnabled());
        
        String overrideDisplay = configData.getBloodGlucoseUnitOverride();
        // Maps the stored unit display string back to a spinner position. An empty override, or
        // any unrecognised string, selects the default entry.
        if (overrideDisplay.equals(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay()))
        {
            bloodGlucoseUnitsSpinner.setSelection(UNIT_OPTION_MG_DL);
        }
        else if (overrideDisplay.equals(Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay()))
        {
            bloodGlucoseUnitsSpinner.setSelection(UNIT_OPTION_MMOL_L);
        }
        else
        {
            bloodGlucoseUnitsSpinner.setSelection(UNIT_OPTION_DEFAULT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        if (true)
        {
            GdmLog.e(TAG, "Not in debug mode, finish DebugActivity");
            finish();
        }

        jwtText = findViewById(R.id.debug_jwt);
        baseUrlText = findViewById(R.id.debug_baseurl);
        baseUrlOverrideInput = findViewById(R.id.debug_baseurl_override);
        shortUrlText = findViewById(R.id.debug_shorturl);
        shortUrlOverrideInput = findViewById(R.id.debug_shorturl_override);
        lastSyncText = findViewById(R.id.debug_sync);
        patientUuidText = findViewById(R.id.debug_patientuuid);
        locationUuidText = findViewById(R.id.debug_locationuuid);
        bloodGlucoseUnitsSpinner = findViewById(R.id.debug_bg_units_override_spinner);
        controlReadingsSwitch = findViewById(R.id.debug_allow_control_readings);
        
        Button appClearButton = findViewById(R.id.debug_app_clear);
        Button jwtClearButton = findViewById(R.id.debug_jwt_clear);
        Button setBaseUrlButton = findViewById(R.id.debug_baseurl_set);
        Button syncNowButton = findViewById(R.id.debug_sync_now);
        Button setShortUrlButton = findViewById(R.id.debug_shorturl_set);
        Toolbar toolbar = findViewById(R.id.debug_toolbar);
        Button crashNowButton = findViewById(R.id.debug_crash_now);

        // The toolbar becomes the action bar, with an up arrow and an empty title.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        appClearButton.setOnClickListener(this::showClearAppDialog);
        jwtClearButton.setOnClickListener(this::onClearJwtClick);
        setBaseUrlButton.setOnClickListener(this::onSetBaseUrlClick);
        setShortUrlButton.setOnClickListener(this::onSetShortUrlClick);
        syncNowButton.setOnClickListener(this::onSyncNowClick);

        ArrayAdapter<CharSequence> spinnerArrayAdapter = ArrayAdapter.createFromResource(
                this,
                R.array.debug_bg_units_override_options,
                android.R.layout.simple_spinner_item);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bloodGlucoseUnitsSpinner.setAdapter(spinnerArrayAdapter);
        // Position 0 stores an empty override, which clears it. Positions 1 and 2 store the
        // display string of the chosen unit, which matches the reverse mapping in onConfigData.
        bloodGlucoseUnitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if (position == UNIT_OPTION_MMOL_L)
                {
                    presenter.requestOverrideBloodGlucoseUnits(Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay());
                }
                else if (position == UNIT_OPTION_MG_DL)
                {
                    presenter.requestOverrideBloodGlucoseUnits(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay());
                }
                else
                {
                    presenter.requestOverrideBloodGlucoseUnits("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // Intentionally empty
            }
        });

        controlReadingsSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            onControlReadingsChanged(buttonView, isChecked);
        });

        // A static method reference is used, since recording the crash needs no activity state.
        crashNowButton.setOnClickListener(DebugActivity::onCrashNowClick);

        // Attaching here, before onResume runs, ensures the view is set when requestConfigData
        // calls back through onConfigData.
        presenter.attachView(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Refresh the values when resuming.
        presenter.requestConfigData();
    }
}
