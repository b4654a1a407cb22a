/*
 * Callbacks telling a view whether Bluetooth is ready, or which adapter, permission or location
 * requirement is missing.
 */
package com.galtavo.gdmhealth.common.util;

public interface BaseBluetoothViewContract {
    void onBluetoothInitialised();

    void onBleUnavailable();

    void onBluetoothDisabled();

    void onBluetoothUnavailable();

    void onBluetoothPermissionRequired();

    void onLocationPermissionRequired();

    void onLocationServiceRequired();
}
