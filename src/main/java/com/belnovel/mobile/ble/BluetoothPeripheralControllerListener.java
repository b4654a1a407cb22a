/*
 * These are the callbacks through which BluetoothPeripheralController reports an operation:
 * discovery first, then at most one of onFail or onSuccess.
 */
package com.belnovel.mobile.ble;

import com.belnovel.mobile.record.Record;

import java.util.List;

public interface BluetoothPeripheralControllerListener {

    /**
     * The peripheral was found by the scan; the controller now connects to it.
     */
    void onPeripheralDiscovered(BluetoothPeripheralController controller, BluetoothPeripheral peripheral);

    /**
     * Also called with BluetoothError.Cancelled when cancel runs or when a new operation replaces
     * this one.
     */
    void onFail(BluetoothPeripheralController controller, BluetoothPeripheral peripheral, BluetoothError error);

    /**
     * @return true to read from the peripheral again, false when done
     */
    boolean onSuccess(BluetoothPeripheralController controller, BluetoothPeripheral peripheral, List<Record> records);
}
