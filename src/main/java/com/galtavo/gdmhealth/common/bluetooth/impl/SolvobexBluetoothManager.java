/*
 * Looks up bonded meters by address, builds configured SolvoBex clients and runs the SolvoBex LE
 * scan. Every lookup fetches the adapter from the system BluetoothManager again. Each device the
 * scan reports is wrapped and passed to the caller's BleScanCallback. stopSolvobexBleScan stops
 * using the callback that the last start stored, so it belongs after a start.
 */
package com.galtavo.gdmhealth.common.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solvobex.ambtsdk.lib.SolvoBexClient;
import com.galtavo.gdmhealth.common.bluetooth.GdmBluetoothDevice;
import com.galtavo.gdmhealth.common.bluetooth.ISolvobexBluetoothManager;

import org.jetbrains.annotations.NotNull;

import java.util.Set;

/**
 * Finds bonded meters and runs the SolvoBex LE scan. It holds only the application context, so no
 * activity is kept alive.
 */
public class SolvobexBluetoothManager implements ISolvobexBluetoothManager {

    /**
     * Set on every client that getSolvobexClient returns.
     */
    private static final String apiKey = "YOUR_SOLVOBEX_API_KEY";

    private final Context context;
    /**
     * Kept so that stopSolvobexBleScan passes the same callback instance that started the scan.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback;

    public SolvobexBluetoothManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Bridges the platform LE callback to BleScanCallback, wrapping the meter in a new
     * GdmBluetoothDevice on each report.
     */
    private static void notifyDeviceFound(BleScanCallback scanCallback, BluetoothDevice meter, int rssi, byte[] scanRecord) {
        scanCallback.onDeviceFound(new GdmBluetoothDevice(meter));
    }

    @Override
    public BluetoothAdapter getAdapter() {
        // Returns null when the system Bluetooth service is absent, rather than throwing.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    @Override
    @NotNull
    public SolvoBexClient getSolvobexClient(GdmBluetoothDevice device) {
        // Every call reapplies the API key and the auto-disconnect setting to the client it gets
        // back.
        SolvoBexClient client = SolvoBexClient.getInstance(context, device.getWrappedDevice());
        client.setAPIKey(apiKey);
        client.enableAutoDisconnect();
        return client;
    }

    @Override
    public GdmBluetoothDevice getPairedDeviceWithAddress(String meterAddress) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // An empty address returns null without reading bonded devices. Otherwise the first bonded
        // device whose address matches exactly, case included, is wrapped and returned, and no
        // match also gives null.
        if (!meterAddress.isEmpty()) {
            if (bluetoothManager == null) return null;
            Set<BluetoothDevice> devices = bluetoothManager.getAdapter().getBondedDevices();
            for (BluetoothDevice device : devices) {
                if (device.getAddress().equals(meterAddress)) {
                    return new GdmBluetoothDevice(device);
                }
            }
        }
        return null;
    }

    @Override
    public boolean startSolvobexBleScan(@NonNull final BleScanCallback scanCallback) {
        // Each start replaces the stored callback, so stop acts on the one from the most recent
        // start.
        leScanCallback = (meter, rssi, scanRecord) -> notifyDeviceFound(scanCallback, meter, rssi, scanRecord);
        BluetoothAdapter adapter = getAdapter();
        return SolvoBexClient.startLeScanForAM(adapter, leScanCallback);
    }

    @Override
    public void stopSolvobexBleScan() {
        BluetoothAdapter adapter = getAdapter();
        SolvoBexClient.stopLeScan(adapter, leScanCallback);
    }


    public interface BleScanCallback {
         void onDeviceFound(GdmBluetoothDevice device);
    }
}
