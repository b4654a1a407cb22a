/*
 * Declares boolean checks for Bluetooth and BLE support, whether Bluetooth is on, pending
 * permissions and disabled location services.
 */
package com.galtavo.gdmhealth.common.bluetooth;

public interface IGdmBluetoothManager {

    boolean isBleAvailable();

    boolean isBluetoothAvailable();

    boolean isBluetoothEnabled();

    boolean isBluetoothPermissionRequired();

    boolean isLocationPermissionRequired();

    boolean isLocationServicesDisabled();
}
