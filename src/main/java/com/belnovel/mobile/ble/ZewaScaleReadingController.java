/*
 * Reads weight records from a Zewa scale through the Welch Allyn reading flow. setupIndications
 * registers for the measurement and battery notifications together. parseRecord decodes each
 * measurement with the Welch Allyn weight format. handleConnection passes on stored records until
 * one is recent enough to count as a live weigh-in.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;

class ZewaScaleReadingController extends RxBleWelchAllynReadingController {

    ZewaScaleReadingController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    @Override
    protected Observable<Record> handleConnection(RxBleConnection rxBleConnection) {
        return super.handleConnection(rxBleConnection) // Observable will not be closed unless take is called.
                .takeUntil(new Predicate<Record>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Record record) throws Exception {
                        // Stop once a record's timestamp falls within the last 5 seconds.
                        return DateTimeUtils.toInstant(record.getTimestamp()).isAfter(Instant.now().minusSeconds(5));
                    }
                });
    }

    /*
    Parses the weight using the Welch Allyn format.
     */
    @Override
    Record parseRecord(byte[] value) {
        return BaseWelchAllynController.parseWeight(bluetoothPeripheral, value);
    }

    @Override
    Observable<Observable<byte[]>> setupIndications(final RxBleDevice device, final RxBleConnection rxBleConnection) {
        // zip emits only after both registrations have emitted, so if battery registration never
        // emits, no measurement stream is produced.
        return Observable.zip(
                registerForMeasurement(device, rxBleConnection),
                RxBleWelchAllynScaleReadingController.registerForBattery(rxBleConnection),
                new BiFunction<Observable<byte[]>, Observable<byte[]>, Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> apply(@io.reactivex.annotations.NonNull Observable<byte[]> measurementResponse, @io.reactivex.annotations.NonNull Observable<byte[]> notificationResponse) throws Exception {
                        // Only the measurement stream is used, and the battery notifications are
                        // not read here.
                        return measurementResponse;
                    }
                });
    }
}
