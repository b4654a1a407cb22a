/*
 * Adds no behaviour of its own to RxBleController: its constructor only passes the device and
 * peripheral on.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;

/**
 * Base of the controllers that read records from a device.
 */
abstract class RxBleReadingController extends RxBleController {

    protected RxBleReadingController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }
}
