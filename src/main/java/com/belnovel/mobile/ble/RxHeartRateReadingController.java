/*
 * Collects heart-rate notifications for the peripheral's reading timeout, capped at sixty seconds.
 * Non-positive readings are dropped, and the rest are reduced to one Biometrics record with
 * minimum, maximum and median rates; the resting rate is set to the minimum. If no readings
 * remain, no record is emitted. A disconnect ends collection normally, so readings gathered so far
 * are still summarised.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

class RxHeartRateReadingController extends RxBleReadingController
{
    /**
     * Primary constructor for creating a class to communicate with a {@link RxBleDevice}
     *
     * @param bluetoothDevice The RxBleDevice to communicate with
     */
    public RxHeartRateReadingController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral)
    {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    @Override
    Observable<Record> prepareRxDevice(RxBleDevice bleDevice)
    {
        // A reading timeout of 90 becomes 60, while 30 stays 30.
        int timeout = bluetoothPeripheral.getReadingTimeoutInterval() > 60 ? 60 : bluetoothPeripheral.getReadingTimeoutInterval();
        return connectRxGatt(bleDevice, false).
                flatMap(connection -> discoverRxServices(bleDevice, connection).
                        flatMap(services -> findRxCharacteristic(connection, CompatBluetoothUuid.getParcelUUIDfrom16BitCode(bluetoothPeripheral.getCharacteristicUUID()).getUuid())).
                        flatMap(characteristic -> doRxCharacteristicAction(bleDevice, connection, characteristic))).
                filter(this::isValidBytes).
                take(timeout, TimeUnit.SECONDS).
                onErrorResumeNext(throwable -> {
                    if (throwable instanceof BleDisconnectedException)
                    {
                        // Ignore disconnected errors as we care about the bytes, not if the connection is torn down
                        return Observable.empty();
                    }
                    return Observable.error(throwable);
                }).
                map(BLEStandard.HeartRateService.Measurement::parse).
                filter(heartRate -> heartRate.compareTo(BigDecimal.ZERO) > 0).
                toSortedList().
                filter(heartRates -> !heartRates.isEmpty()).
                <Record>map(heartRates -> {
                    // size / 2 picks the upper middle for even counts without averaging: [60, 70,
                    // 80, 90] gives 80, and [60, 70, 80] gives 70.
                    BigDecimal median = heartRates.get(heartRates.size() / 2);
                    BigDecimal max = heartRates.get(heartRates.size() - 1);
                    BigDecimal min = heartRates.get(0);
                    Biometrics record = new Biometrics(bluetoothPeripheral);
                    record.setRestingHeartrate(min);
                    record.setMaxHeartRate(max);
                    record.setMinHeartRate(min);
                    record.setMedianHeartRate(median);
                    return record;
                }).toObservable();
    }

    @Override
    Record parseRecord(byte[] byteArray)
    {
        // Intentionally left blank
        return null;
    }
}
