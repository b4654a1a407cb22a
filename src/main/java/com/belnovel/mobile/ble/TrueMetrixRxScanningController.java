/*
 * Sets a TrueMetrix meter's clock after the inherited connection handling completes. writeTime
 * first enables notifications on the custom characteristic. Once they are enabled, it zips the
 * notification stream with two writes run in sequence: a configuration request, then the date-time
 * frame. It keeps only the first paired notification, and handleConnection drops that value and
 * completes with no records.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.GregorianCalendar;

class TrueMetrixRxScanningController extends RxBleScanningController {

    /**
     * DATE_TIME_OPCODE leads the time frame, and the configuration request sends the operator byte
     * before the set-date-time operand.
     */
    private static final int DATE_TIME_OPCODE = 7;
    private static final int SET_DATE_TIME_OPERAND = 1;
    private static final int CONFIGURATION_REQUEST_OPERATOR = 11;

    protected static final String TRUE_METRIX_CUSTOM_CHARACTERISTIC = "448AF2D8-36A2-42A1-86B5-F51207C36760";

    protected static final String TRUE_METRIX_CUSTOM_SERVICE = "00A215BD-9B02-4E5A-9A65-98F1095F4755";

    protected TrueMetrixRxScanningController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    private Observable<byte[]> configureAndWriteTime(final RxBleDevice device, final RxBleConnection rxBleConnection) {
        // The time frame is written only after the configuration write emits, so the meter always
        // receives the request first.
        return  writeRxCharacteristic(device, rxBleConnection, TRUE_METRIX_CUSTOM_CHARACTERISTIC, new byte[]{CONFIGURATION_REQUEST_OPERATOR, SET_DATE_TIME_OPERAND})
                .flatMap(new Function<byte[], Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> apply(@io.reactivex.annotations.NonNull byte[] bytes) throws Exception {
                        return writeRxCharacteristic(device, rxBleConnection, TRUE_METRIX_CUSTOM_CHARACTERISTIC, configureTimeInCharacteristic());
                    }
                });
    }

    private byte[] configureTimeInCharacteristic() {
        // The calendar uses the phone's default zone, so the meter gets local wall-clock time.
        GregorianCalendar now = new GregorianCalendar();
        // Only two year digits fit the frame, so the century is dropped.
        int year =  (now.get(Calendar.YEAR) % 100);
        int month =  now.get(Calendar.MONTH) + 1; // Java starts January as 0
        int day =  now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);
        // For example, 14:05:09 gives the bytes 7, year, month, day, 14, 5, 9.
        return new byte[]{DATE_TIME_OPCODE, (byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second};
    }

    private Observable<byte[]> writeTime(RxBleDevice device, RxBleConnection rxBleConnection) {
        return setupRxNotification(device, rxBleConnection, TRUE_METRIX_CUSTOM_CHARACTERISTIC)
                .flatMap(new Function<Observable<byte[]>, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(@io.reactivex.annotations.NonNull Observable<byte[]> notification) throws Exception {
                        // zip waits for both the first notification and the result of the second
                        // write, then forwards the notification and discards the write result.
                        return Observable.zip(notification, configureAndWriteTime(device, rxBleConnection), new BiFunction<byte[], byte[], byte[]>() {
                            @Override
                            public byte[] apply(@io.reactivex.annotations.NonNull byte[] notification, @io.reactivex.annotations.NonNull byte[] write) throws Exception {
                                return notification;
                            }
                        });
                    }
                })
                .take(1); // Observable will not be closed unless take is called.
    }

    @Override
    protected Observable<Record> handleConnection(RxBleConnection rxBleConnection) {
        // Subscribing to writeTime starts only after the inherited handling completes.
        return super.handleConnection(rxBleConnection)
                .ignoreElements()
                .andThen(writeTime(bluetoothDevice, rxBleConnection).ignoreElements())
                .andThen(Observable.<Record>empty());
    }
}
