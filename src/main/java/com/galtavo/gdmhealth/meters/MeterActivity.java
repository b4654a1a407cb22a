/*
 * Acts as the passive view for a presenter resolved from Koin: onCreate attaches it, onResume asks
 * it for the saved meter, onStop cancels any status request and onDestroy detaches it. The
 * presenter answers through the MeterContracts.View callbacks. These send a user without a meter
 * to setup, fill the meter card, or report Bluetooth problems through BaseConnectivityActivity
 * helpers. Tapping a SolvoBex meter image starts a status request; once the Bluetooth checks pass,
 * a StatusFragment dialog opens and per-field callbacks write into it. The statusFragment field is
 * the shared state that marks the dialog as open.
 */
package com.galtavo.gdmhealth.meters;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.util.BaseConnectivityActivity;
import com.galtavo.gdmhealth.meters.model.Meter;
import com.galtavo.gdmhealth.readings.model.Reading;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Shows the saved meter. For SolvoBex meters it also opens a status dialog, which presenter
 * callbacks fill in.
 */
public class MeterActivity extends BaseConnectivityActivity
        implements MeterContracts.View, StatusFragment.OnStatusFragmentCloseListener {

    private final String logTag = MeterActivity.class.getSimpleName();

    /**
     * Resolved as a field initialiser, so it exists before onCreate attaches this view to it.
     */
    private final MeterContracts.Presenter presenter = KoinJavaComponent.get(MeterContracts.Presenter.class);

    private ConstraintLayout meterContainer;
    private ConstraintLayout meterImageContainer;
    private ImageView meterImage;
    private ImageView meterStatusIcon;
    private TextView manufacturerText;
    private TextView modelText;
    private TextView serialText;

    /**
     * Non-null while the status dialog is open: showStatusDialog sets it and onStatusFragmentClose
     * resets it. onResume uses it to skip reloading the meter, and the show* methods write into
     * it.
     */
    private StatusFragment statusFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meter);

        meterContainer = findViewById(R.id.meter_container);
        meterImageContainer = findViewById(R.id.meter_image_container);
        meterImage = findViewById(R.id.meter_image);
        meterStatusIcon = findViewById(R.id.meter_status);
        manufacturerText = findViewById(R.id.meter_manufacturer);
        modelText = findViewById(R.id.meter_model);
        serialText = findViewById(R.id.meter_serial);
        Button changeButton = findViewById(R.id.meter_change);

        Toolbar toolbar = findViewById(R.id.meter_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);
            // An empty title leaves only the up arrow in the toolbar.
            getSupportActionBar().setTitle("");
        }

        changeButton.setOnClickListener(view -> openSetup(view));

        // Attaching here ensures the presenter holds this view before onResume calls requestMeter.
        presenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*
         * Request the saved meter, unless the status dialog is currently showing.
         */
        if (statusFragment != null) {
            GdmLog.d(logTag, "Status dialog is showing, leaving it alone");
        } else {
            GdmLog.d(logTag, "Requesting meter info");
            // Runs on every resume without the dialog, so coming back from SetupActivity through
            // the change button reloads whatever meter is now saved.
            presenter.requestMeter();
        }
    }

    @Override
    protected void onStop() {
        GdmLog.i(logTag, "Activity stopped, cancelling any pending meter request");

        // Runs before super.onStop so the timeout timer and SolvoBex client are stopped while the
        // screen is hidden.
        presenter.cancelMeterStatusRequest();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching clears the presenter's repository subscription, so a late meter lookup does
        // not call into this destroyed activity.
        presenter.detachView();
    }

    /*
     * Bluetooth status.
     */

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void onBluetoothPermissionRequired() {
        // Each Bluetooth callback here matches one branch of the presenter's state check, which
        // reports only the first failing condition.
        showBluetoothPermissionRequiredError();
    }

    @Override
    public void onBluetoothDisabled() {
        showBluetoothDisabledError();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onLocationPermissionRequired() {
        showLocationPermissionRequiredError();
    }

    @Override
    public void onLocationServiceRequired() {
        showLocationServiceRequiredError();
    }

    @Override
    public void onBluetoothUnavailable() {
        // Dismissing this error finishes the activity instead of leaving the user on a screen that
        // cannot reach the meter.
        showBluetoothUnavailableError(v -> dismissBluetoothUnavailableError(v));
    }

    @Override
    public void onBleUnavailable() {
        showBleUnavailableError(v -> dismissBleUnavailableError(v));
    }

    @Override
    public void onBluetoothInitialised() {
        // Reached only when every Bluetooth check passes; it clears errors from an earlier failed
        // attempt before a fresh status dialog opens.
        hideConnectivityErrors();

        showStatusDialog();
    }

    /*
     * Meters.
     */

    @Override
    public void onMeterNotSetup() {
        // finish removes this screen, so pressing back from setup does not return to an empty
        // meter card.
        startActivity(new Intent(this, SetupActivity.class));

        finish();
    }

    @Override
    public void onMeterSetup(@NonNull Meter meter) {
        // Visibility is reset on each call because an earlier call for a non-SolvoBex type may
        // have hidden the status icon.
        serialText.setVisibility(View.VISIBLE);
        meterStatusIcon.setVisibility(View.VISIBLE);

        switch (meter.getType()) {
            case SOLVOBEX:
                meterImage.setImageResource(R.drawable.meter_solvobex);
                manufacturerText.setText(R.string.meter_solvobex_manufacturer);
                modelText.setText(R.string.meter_solvobex_model);
                serialText.setText(meter.getMacAddress());
                meterStatusIcon.setVisibility(View.VISIBLE);
                // Only SolvoBex meters get tap-to-refresh, because requestMeterStatus supports no
                // other type.
                meterImageContainer.setOnClickListener(view -> refreshMeterStatus(view));
                break;

            /*
             * We use the following Belnovel devices.
             */
            case CONTOUR_NEXT_ONE:
            case TRUE_METRIX_AIR:
                // For these types, the image, manufacturer and model come from the presenter's
                // Belnovel Bluetooth manager instead of fixed resources.
                meterImage.setImageResource(presenter.getBelnovelDeviceDrawable(meter.getType()));
                manufacturerText.setText(presenter.getBelnovelDeviceManufacturer(meter.getType()));
                modelText.setText(presenter.getBelnovelDeviceModel(meter.getType()));
                serialText.setText(meter.getMacAddress());
                meterStatusIcon.setVisibility(View.GONE);
                break;

            default:
                meterImage.setImageResource(R.drawable.meter_unknown);
                manufacturerText.setText(R.string.meter_other_manufacturer);
                modelText.setText(R.string.meter_other_model_long);
                // Unknown types show no address, but the serial view stays visible with empty
                // text.
                serialText.setText("");
                meterStatusIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onMeterNotPaired() {
        // Sent when no paired device matches the saved address. The status dialog opened just
        // before stays open, and its address field gets the error text.
        Snackbar.make(meterContainer, R.string.meter_unpaired, Snackbar.LENGTH_SHORT).show();
    }

    /*
     * Meter status.
     */

    @Override
    public void onMeterType(Meter.Type type) {
        // Called by the presenter right after onBluetoothInitialised has created the dialog. The
        // default case uses meter_other_model, not the long variant used on the card.
        switch (type) {
            case SOLVOBEX:
                statusFragment.setManufacturerText(getString(R.string.meter_solvobex_manufacturer));
                statusFragment.setModelText(getString(R.string.meter_solvobex_model));
                break;

            /*
             * We use the following Belnovel devices.
             */
            case CONTOUR_NEXT_ONE:
            case TRUE_METRIX_AIR:
                statusFragment.setManufacturerText(presenter.getBelnovelDeviceManufacturer(type));
                statusFragment.setModelText(presenter.getBelnovelDeviceModel(type));
                break;

            default:
                statusFragment.setManufacturerText(getString(R.string.meter_other_manufacturer));
                statusFragment.setModelText(getString(R.string.meter_other_model));
                break;
        }
    }

    @Override
    public void onMeterTime(String time) {
        // These callbacks come from SolvoBex listener methods, so they are posted to the UI
        // thread before touching views.
        runOnUiThread(() -> showTime(time));
    }

    @Override
    public void onMeterSerial(String serial) {
        runOnUiThread(() -> showSerial(serial));
    }

    @Override
    public void onMeterAddress(String address) {
        runOnUiThread(() -> showAddress(address));
    }

    @Override
    public void onMeterBattery(int battery) {
        // A battery value of -1 from the presenter's error path is shown as the error text by
        // showBattery.
        runOnUiThread(() -> showBattery(battery));
    }

    @Override
    public void onMeterReadings(@NonNull List<Reading> readings) {
        runOnUiThread(() -> showReadings(readings));
    }

    @Override
    public void onMeterTimeout() {
        runOnUiThread(this::showTimeoutError);
    }

    @Override
    public void onMeterConnectionError() {
        // Unlike the data callbacks, this is not posted with runOnUiThread. The dialog is
        // dismissed before the failure error appears, and that error's action calls
        // retryConnection.
        if (statusFragment != null) {
            statusFragment.dismiss();
        }

        showConnectionFailedError(view -> retryConnection(view));
    }

    /**
     * Refresh the meter status.
     */
    private void refreshMeterStatus(View view) {
        // This listener is set only in onMeterSetup, after the presenter has stored the meter, so
        // requestMeterStatus has a meter to read.
        presenter.requestMeterStatus();
    }

    /**
     * Open meter setup.
     */
    private void openSetup(View view) {
        // Unlike onMeterNotSetup, this keeps the screen on the back stack, and onResume reloads
        // the meter on return.
        startActivity(new Intent(this, SetupActivity.class));
    }

    /**
     * Show the connected meter's time in the UI.
     */
    private void showTime(String time) {
        // The presenter sends "" from its error callbacks, so null or empty input shows the shared
        // error string.
        if (time != null && !time.isEmpty()) {
            statusFragment.setTimeText(time);
        } else {
            statusFragment.setTimeText(getString(R.string.meter_error));
        }
    }

    /**
     * Show the connected meter's serial number in the UI.
     */
    private void showSerial(String serial) {
        // Same rule as showTime; a successful value arrives as "serial (FW revision)".
        if (serial != null && !serial.isEmpty()) {
            statusFragment.setSerialText(serial);
        } else {
            statusFragment.setSerialText(getString(R.string.meter_error));
        }
    }

    /**
     * Shows the connected meter's address in the UI.
     */
    private void showAddress(String address) {
        // An empty address arrives when the saved meter is not paired.
        if (address != null && !address.isEmpty()) {
            statusFragment.setAddressText(address);
        } else {
            statusFragment.setAddressText(getString(R.string.meter_error));
        }
    }

    /**
     * Show the connected meter's battery level in the UI as a percentage.
     */
    private void showBattery(int battery) {
        // A negative value is the presenter's -1 error marker. Otherwise the level is passed as
        // the format argument, e.g. 80 fills bluetooth_battery_pct_display.
        if (battery < 0) {
            statusFragment.setBatteryText(getString(R.string.meter_error));
        } else {
            statusFragment.setBatteryText(getString(R.string.bluetooth_battery_pct_display,
                    battery));
        }
    }

    /**
     * Show the readings stored on the connected meter.
     */
    private void showReadings(List<Reading> readings) {
        // An empty list arrives when the presenter's measurement request fails.
        statusFragment.setMeterReadings(readings);
    }

    /**
     * Show the meter data retrieval timeout message.
     *
     */
    private void showTimeoutError() {
        // The dialog may already be closed, leaving statusFragment null, so it is checked before
        // dismissing.
        if (statusFragment != null) {
            statusFragment.dismiss();
        }

        // Dismissing the timeout error only hides connectivity errors; unlike retryConnection, it
        // starts no new request.
        showMeterTimeoutError(view -> dismissConnectivityError(view));
    }

    /**
     * Dismiss a meter connectivity-related error.
     */
    private void dismissConnectivityError(View view) {
        hideConnectivityErrors();
    }

    /**
     * Retry a meter connection.
     */
    private void retryConnection(View view) {
        presenter.requestMeterStatus();
    }

    /*
     * BLE status.
     */

    /**
     * Finish the Activity after a BLE unavailable error.
     */
    private void dismissBleUnavailableError(View view) {
        finish();
    }

    /**
     * Finish the Activity after a Bluetooth unavailable error.
     */
    private void dismissBluetoothUnavailableError(View view) {
        finish();
    }

    @Override
    public void onStatusFragmentClose() {
        GdmLog.i(logTag, "Status fragment stopped, cancelling any pending meter request");

        // Closing the dialog cancels the presenter's timeout timer and shuts down its SolvoBex
        // client.
        presenter.cancelMeterStatusRequest();

        // Clearing the field lets the next onResume request the meter again.
        statusFragment = null;
    }

    /**
     * Show the meter status fragment.
     */
    private void showStatusDialog() {
        hideConnectivityErrors();

        // A dialog still open from an earlier request is dismissed. Any fragment left under the
        // same tag, such as one the fragment manager restored after recreation, is removed before
        // a new one is shown.
        if (statusFragment != null) {
            statusFragment.dismiss();
        }

        /*
         * Remove any existing fragment.
         */
        FragmentManager fm = getSupportFragmentManager();
        Fragment prevFragment = fm.findFragmentByTag("fragment_status");
        if (prevFragment != null) {
            fm.beginTransaction().remove(prevFragment).commit();
        }

        statusFragment = StatusFragment.newInstance();
        // This tag must match the lookup above, or the removal will not find the old fragment.
        statusFragment.show(fm, "fragment_status");
    }
}
