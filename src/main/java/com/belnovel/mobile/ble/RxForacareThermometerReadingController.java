/*
 * Reads one temperature measurement through the parent's reading flow and stamps it with the
 * phone's current time in place of any device time. It then writes a disconnect command to a
 * custom characteristic. The record is emitted without waiting for the write, and a failed write
 * is ignored.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

import java.util.Date;
import java.util.UUID;

class RxForacareThermometerReadingController extends RxBleReadingController
{
    private static final UUID customCharacteristic = UUID.fromString("");
    private static final byte[] disconnectCommand = new byte[]{};

    RxForacareThermometerReadingController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral)
    {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    @Override
    Record parseRecord(byte[] byteArray)
    {
        Record record = new BLEStandard.HealthThermometer.Measurement(byteArray).toRecord(bluetoothPeripheral);
        record.setTimestamp(new Date());
        return record;
    }

    @Override
    protected Observable<Record> handleConnection(RxBleConnection connection)
    {
        return super.handleConnection(connection).
                take(1).
                flatMap(record -> Observable.<Record>just(record).
                        mergeWith(writeRxCharacteristic(bluetoothDevice, connection, customCharacteristic, disconnectCommand).
                                onErrorReturnItem(new byte[0]).
                                ignoreElement()));
    }
}
