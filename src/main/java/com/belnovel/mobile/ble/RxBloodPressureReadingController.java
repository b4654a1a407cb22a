/*
 * Reads blood pressure measurements from the configured characteristic and turns each valid one
 * into a Record. Payloads shorter than five bytes and measurements that fail their own validity
 * check are dropped. A disconnect completes the stream normally, so readings already emitted are
 * kept, while any other error is passed on.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

class RxBloodPressureReadingController extends RxBleReadingController
{
    protected RxBloodPressureReadingController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral)
    {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    @Override
    protected Observable<Record> handleConnection(RxBleConnection connection)
    {
        return findRxCharacteristic(connection, bluetoothPeripheral.getCharacteristic()).flatMap(characteristic -> doRxCharacteristicAction(bluetoothDevice, connection, characteristic)).filter(this::isValidBytes).map(this::parseMeasurement).filter(BLEStandard.BloodPressureService.Measurement::isValid).map(measurement -> measurement.toRecord(bluetoothPeripheral)).cast(Record.class).onErrorResumeNext(throwable -> {
            // A disconnect ends the readings instead of failing them
            if (throwable instanceof BleDisconnectedException)
            {
                return Observable.empty();
            }
            return Observable.error(throwable);
        });
    }

    @Override
    protected Boolean isValidBytes(byte[] bytes)
    {
        // Null arrays and arrays under five bytes are filtered out before parsing is attempted.
        return bytes != null && bytes.length >= 5;
    }

    BLEStandard.BloodPressureService.Measurement parseMeasurement(byte[] byteArray)
    {
        BLEStandard.BloodPressureService.Measurement measurement = new BLEStandard.BloodPressureService.Measurement();
        // parse fills the passed instance in place rather than returning a new one.
        BLEStandard.BloodPressureService.Measurement.parse(byteArray, measurement);
        return measurement;
    }

    @Override
    Record parseRecord(byte[] byteArray)
    {
        return null;
    }
}
