package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.belnovel.mobile.BelnovelMobile;
import com.belnovel.mobile.auth.PackageAccess;
import com.belnovel.mobile.auth.PackageAccessException;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Base RxBluetooth controller
 */
abstract class RxBleController extends BluetoothController {

    /**
     * The device is passed to the base controller as the RxBLE device, and the peripheral as the
     * profile description whose characteristic and timeout drive handleConnection.
     */
    protected RxBleController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }

    Completable createRxBond(){
        return RxBondReceiverKt.createRxBond(bluetoothDevice.getBluetoothDevice(), BelnovelMobile.getApplicationContext(),
                1L);
    }

    /**
     * Handles the connection to a RxBLE device
     *
     * @param rxBleConnection the connection to handle
     * @return an {@code RXJava.Observable} that will emit the record, if present, for the connected device
     * See {@link BLEStandard} for more details.
     */
    protected Observable<Record> handleConnection(final RxBleConnection rxBleConnection) {

        // Pipeline per connection: find the characteristic, run the subclass action on it, drop
        // empty payloads, parse, drop rejected records. The timeout errors the stream if no record
        // arrives within the interval, measured from subscription and after each record. Any
        // fraction of the interval is dropped by intValue, so 12.7 waits 12 seconds.
        return findRxCharacteristic(rxBleConnection, bluetoothPeripheral.getCharacteristic())
                .flatMap(new Function<BluetoothGattCharacteristic, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(@NonNull BluetoothGattCharacteristic characteristic) {
                        return doRxCharacteristicAction(bluetoothDevice, rxBleConnection, characteristic);
                    }
                })
                .filter(new Predicate<byte[]>() {
                    @Override
                    public boolean test(@NonNull byte[] bytes) {
                        return isValidBytes(bytes);
                    }
                })
                .map(new Function<byte[], Record>() {
                    @Override
                    public Record apply(@NonNull byte[] bytes) {
                        return parseRecord(bytes);
                    }
                })
                .filter(new Predicate<Record>() {
                    @Override
                    public boolean test(@NonNull Record record) {
                        return isValidRecord(record);
                    }
                })
                .timeout(bluetoothPeripheral.getReadingTimeoutInterval().intValue(), TimeUnit.SECONDS);

    }

    /**
     * Null or zero-length payloads are dropped here, so parseRecord only ever receives at least
     * one byte.
     */
    Boolean isValidBytes(byte[] bytes){
        return bytes != null && bytes.length > 0;
    }

    /**
     * Will parse the byte[] from the device into a (practically) Belnovel record object
     *
     * @param bytes the bytes retrieved from the device
     * @return a {@link Record} created from the bytes passed in
     */
    abstract Record parseRecord(byte[] bytes);

    Boolean isValidRecord(Record r){
        return r != null;
    }

    /**
     * Performs the Bluetooth operation, unlike the other controllers, this ensures that the data itself is received as well.
     *
     * @param bluetoothOperationListener Once we have data, this callback will pass us off the data;
     * @throws PackageAccessException if the user of the library does not have access to this feature.
     * @see #writeRxCharacteristic(RxBleDevice,RxBleConnection,String, byte[])
     * @see #setupRxNotification(RxBleDevice,RxBleConnection,String)
     * @see #setupRxIndication(RxBleDevice,RxBleConnection,String)
     */
    @Override
    public void performOperation(BluetoothOperationListener bluetoothOperationListener) throws PackageAccessException {
        // The access check runs before the listener, the state or any connection is touched, so a
        // denied caller leaves the controller unchanged.
        if (!PackageAccess.hasAccess(PackageAccess.Feature.BLE)) {
            PackageAccess.throwAccessException(PackageAccess.Feature.BLE);
        }

        // The listener is stored before subscribing because success and error are delivered later
        // on another thread.
        this.bluetoothOperationListener = bluetoothOperationListener;
        setState(ControllerState.CONNECTING);
        // retry(n) resubscribes to prepareRxDevice up to n more times, so a value of 2 allows
        // three connection attempts. toList emits once, after the connection stream completes.
        // When nothing was parsed it emits an empty list.
        clientSubscriptions.add(prepareRxDevice(bluetoothDevice)
                .retry(numberOfGattConnectRetriesAllowed)
                .subscribeOn(Schedulers.newThread())
                .toList()
                .subscribe(
                        new Consumer<List<Record>>() {
                            @Override
                            public void accept(@NonNull List<Record> recordList) {
                                handleSuccess(getBluetoothPeripheral(), Collections.unmodifiableList(recordList));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                handleThrowable(throwable);
                            }
                        }
                ));
    }

    Observable<Record> prepareRxDevice(RxBleDevice rxBleDevice) {
        // The subject ends the connection stream once handleConnection completes. Without it, a
        // connection stream that stays open would keep the flatMap below from completing. Then
        // toList in performOperation would never emit.
        final CompletableSubject disconnector = CompletableSubject.create();
        return connectRxGatt(rxBleDevice, false)
                .takeUntil(disconnector.toObservable())
                .flatMap(new Function<RxBleConnection, ObservableSource<Record>>() {
                    @Override
                    public ObservableSource<Record> apply(@NonNull final RxBleConnection connection) {
                        return discoverRxServices(bluetoothDevice, connection)
                                .flatMap(new Function<RxBleDeviceServices, ObservableSource<Record>>() {
                                    @Override
                                    public ObservableSource<Record> apply(@NonNull RxBleDeviceServices bleGattServices) {
                                        // We are currently ignoring the services that were provided to us
                                        return handleConnection(connection)
                                                .doOnComplete(new Action() {
                                                    @Override
                                                    public void run() {
                                                        disconnector.onComplete();
                                                    }
                                                });
                                    }
                                });

                    }
                });
    }
}
