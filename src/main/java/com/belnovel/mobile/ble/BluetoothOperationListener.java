/*
 * Callback a controller calls when its operation ends: onSuccess with the records read, or onFail
 * with a BluetoothError.
 */
package com.belnovel.mobile.ble;

import com.belnovel.mobile.record.Record;

import java.util.List;

/**
 * The outcome of a controller's operation: once the records, or once the error.
 */
interface BluetoothOperationListener {

    void onSuccess(BluetoothPeripheral peripheral, List<Record> records);

    void onFail(BluetoothPeripheral peripheral, BluetoothError error);
}
