/*
 * Turns the measurement indications into records. Each inner indication stream is flattened into
 * one, byte arrays that fail isValidBytes are dropped before parsing, and parsed records that fail
 * isValidRecord are dropped after.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

/**
 * Reads records from the measurement indications of a Welch Allyn device.
 */
abstract class RxBleWelchAllynReadingController extends RxBleWelchAllynController {

    protected RxBleWelchAllynReadingController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }

    /**
     * handleConnection takes its streams from here, so overriding this changes which
     * characteristics feed the records.
     */
    Observable<Observable<byte[]>> setupIndications(RxBleDevice device, RxBleConnection connection) {
        return registerForMeasurement(device, connection);
    }

    @Override
    protected Observable<Record> handleConnection(RxBleConnection connection) {
        return setupIndications(bluetoothDevice, connection)
                .flatMap(indications -> indications)
                .filter(this::isValidBytes)
                .map(this::parseRecord)
                .filter(this::isValidRecord);
    }
}
