/*
 * Turns a scale's raw weight notification into a Weight record, reusing the standard Weight
 * Measurement parser.
 */
package com.belnovel.mobile.ble;

import com.belnovel.mobile.record.Record;

/**
 * Parsing shared by the Welch Allyn controllers.
 */
final class BaseWelchAllynController {

    private BaseWelchAllynController() {
    }

    /**
     * Welch Allyn scales send their weight as a Bluetooth SIG Weight Measurement.
     */
    static Record parseWeight(BluetoothPeripheral peripheral, byte[] value) {
        // Parses the bytes, then builds the record with this peripheral as its source.
        return BLEStandard.WeightService.Measurement.parse(value).toRecord(peripheral);
    }
}
