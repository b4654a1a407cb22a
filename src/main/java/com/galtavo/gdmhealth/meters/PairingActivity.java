/*
 * Runs the pairing screen for a presenter fetched from Koin: the view passes clicks to the
 * presenter, and the presenter calls back through the PairingContracts.View methods. onCreate
 * reads the meter type, sets the image and instructions for that type, wires the scan button and
 * device list, and attaches the view last; onDestroy detaches it. A scan clears the list and fills
 * it as devices are reported. Choosing a device opens a confirm dialog that requests the pairing,
 * and a successful pairing moves on to ConfirmActivity.
 */
package com.galtavo.gdmhealth.meters;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.bluetooth.GdmBluetoothDevice;
import com.galtavo.gdmhealth.common.util.BaseConnectivityActivity;
import com.galtavo.gdmhealth.databinding.ActivityPairingBinding;
import com.galtavo.gdmhealth.databinding.DialogMeterConfirmBinding;
import com.galtavo.gdmhealth.databinding.ListItemDeviceBinding;
import com.galtavo.gdmhealth.meters.model.Meter;

import org.koin.java.KoinJavaComponent;

/**
 * Pairs the meter type chosen in set-up: SolvoBex meters are scanned for, listed and bonded;
 * Belnovel meters are paired by the vendor SDK after its pairing instruction is shown.
 */
public class PairingActivity extends BaseConnectivityActivity implements PairingContracts.View {

    public static final String EXTRA_METER_TYPE = "extra_meter_type";

    /**
     * Taken from Koin when the activity object is constructed, before onCreate runs.
     */
    private final PairingContracts.Presenter presenter = KoinJavaComponent.get(PairingContracts.Presenter.class);

    private ActivityPairingBinding binding;
    private ArrayAdapter<GdmBluetoothDevice> devices;
    private Meter.Type meterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPairingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.pairingToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);
            getSupportActionBar().setTitle("");
        }

        // The starting Intent must carry the meter type under EXTRA_METER_TYPE. Any type other
        // than SOLVOBEX takes its image and instructions from the presenter.
        meterType = (Meter.Type) getIntent().getSerializableExtra(EXTRA_METER_TYPE);
        if (meterType == Meter.Type.SOLVOBEX) {
            binding.pairingDevicesImage.setImageResource(R.drawable.meter_solvobex);
            binding.pairingExplanation.setText(R.string.pairing_explanation_solvobex);
        } else {
            binding.pairingDevicesImage.setImageResource(presenter.getBelnovelDeviceDrawable(meterType));
            binding.pairingExplanation.setText(presenter.getPairingInstructions(meterType));
        }

        devices = new DeviceAdapter();
        binding.pairingDevicesList.setAdapter(devices);
        binding.pairingDevicesList.setOnItemClickListener((parent, view, position, id) ->
                showConfirmDialog(devices.getItem(position)));
        binding.pairingScan.setOnClickListener(v -> presenter.requestScan(meterType));
        // The progress indicator stays hidden until onScanStarted shows it.
        binding.pairingScanProgress.setVisibility(View.GONE);

        // Attached only after every view is set up, so any callback the presenter makes finds the
        // binding and adapter ready.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onScanStarted() {
        // Each new scan starts from an empty list. The button stays disabled until stopScanning
        // enables it again.
        devices.clear();
        binding.pairingScan.setEnabled(false);
        binding.pairingScanProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceFound(GdmBluetoothDevice device) {
        // A scan reports the same meter many times.
        for (int i = 0; i < devices.getCount(); i++) {
            // Devices are matched by hash, and a repeat is ignored, so each meter appears once in
            // the list.
            if (devices.getItem(i).getHash() == device.getHash()) {
                return;
            }
        }
        devices.add(device);
    }

    @Override
    public void onMeterPaired(Meter meter) {
        startActivity(new Intent(this, ConfirmActivity.class));
        // Finishing here means going back from ConfirmActivity does not return to this screen.
        finish();
    }

    @Override
    public void onPairingFailed() {
        // The scan is stopped and the button restored before the error is shown. The error's retry
        // action starts a new scan for the same meter type.
        stopScanning();
        showConnectionFailedError(v -> presenter.requestScan(meterType));
    }

    @Override
    public void onBluetoothInitialised() {
        hideConnectivityErrors();
    }

    @Override
    public void onBleUnavailable() {
        // Without BLE, pairing cannot continue, so the error's action closes the screen; the
        // disabled case only shows its error.
        showBleUnavailableError(v -> finish());
    }

    @Override
    public void onBluetoothDisabled() {
        showBluetoothDisabledError();
    }

    @Override
    public void onBluetoothUnavailable() {
        showBluetoothUnavailableError(v -> finish());
    }

    /**
     * Marked for API 31 (S) and above, so callers must invoke it only there; the location variant
     * below is marked for API 23 (M).
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void onBluetoothPermissionRequired() {
        showBluetoothPermissionRequiredError();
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

    private void stopScanning() {
        presenter.cancelScan();
        binding.pairingScan.setEnabled(true);
        binding.pairingScanProgress.setVisibility(View.GONE);
    }

    private void showConfirmDialog(GdmBluetoothDevice device) {
        // Every listed device is a SolvoBex meter, so the dialog always shows that image and only
        // the address changes.
        Dialog dialog = new Dialog(this, R.style.GlobalDialog);
        DialogMeterConfirmBinding confirm = DialogMeterConfirmBinding.inflate(getLayoutInflater());
        confirm.meterConfirmImage.setImageResource(R.drawable.meter_solvobex);
        confirm.meterConfirmText.setText(R.string.pairing_confirm_text);
        confirm.meterConfirmAddress.setText(device.getAddress());
        confirm.meterConfirmCancel.setOnClickListener(v -> dialog.dismiss());
        confirm.meterConfirmButton.setOnClickListener(v -> {
            // The dialog is dismissed before the presenter is asked to pair, so it is gone
            // whatever the outcome.
            dialog.dismiss();
            presenter.requestPair(device);
        });
        dialog.setContentView(confirm.getRoot());
        dialog.show();
    }

    private class DeviceAdapter extends ArrayAdapter<GdmBluetoothDevice> {

        DeviceAdapter() {
            // getView below builds every row itself, so no layout resource is given.
            super(PairingActivity.this, 0);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is rebound with bind instead of being inflated again. The
            // manufacturer label is always the SolvoBex one.
            ListItemDeviceBinding item = convertView == null
                    ? ListItemDeviceBinding.inflate(getLayoutInflater(), parent, false)
                    : ListItemDeviceBinding.bind(convertView);
            GdmBluetoothDevice device = getItem(position);
            item.deviceManufacturer.setText(R.string.meter_solvobex_manufacturer);
            item.deviceModel.setText(device.getName());
            item.deviceSerial.setText(device.getAddress());
            return item.getRoot();
        }
    }
}
