/*
 * Thin wrapper over an Android BluetoothDevice. Each method forwards to the wrapped device, and
 * getWrappedDevice returns the raw object for library calls that need it, as
 * SolvobexBluetoothManager.getSolvobexClient does.
 */
package com.galtavo.gdmhealth.common.bluetooth;

import android.bluetooth.BluetoothDevice;

public class GdmBluetoothDevice {

    private final BluetoothDevice device;

    public GdmBluetoothDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void createBond() {
        device.createBond();
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getHash() {
        return device.hashCode();
    }

    public String getName() {
        return device.getName();
    }

    public BluetoothDevice getWrappedDevice() {
        return device;
    }
}
