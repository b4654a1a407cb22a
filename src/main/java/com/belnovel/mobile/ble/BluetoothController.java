/*
 * Runs one pairing or reading operation against one device as RxJava streams over RxAndroidBle.
 * The steps are: connect after a delay, discover services, then find, read, write or subscribe to
 * characteristics, and read device details or set the device clock. cancel disposes the
 * subscriptions held in clientSubscriptions. A volatile state guards the outcome: success or
 * failure reaches the listener only while the state is CONNECTING, and each report moves the state
 * to COMPLETED or FAILED before the listener is called.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.belnovel.common.BelnovelLog;
import com.belnovel.common.ByteUtil;
import com.belnovel.mobile.auth.PackageAccessException;
import com.belnovel.mobile.record.Record;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.Timeout;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractMap;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Base of the controllers: one operation (pairing or reading) with one device, and the GATT steps
 * it is made of, on RxAndroidBle.
 */
abstract class BluetoothController {

    /**
     * SCAN marks pairing and READ marks reading; the mode decides which generic failure
     * handleThrowable reports.
     */
    enum ControllerMode {
        SCAN,
        READ
    }

    /**
     * Device Information Service strings read by readDeviceInfo: manufacturer, model, serial,
     * firmware.
     */
    private static final String[] DEVICE_INFO_CODES = {"2A29", "2A24", "2A25", "2A26"};
    /**
     * The 16-bit code of the Current Time characteristic that writeBluetoothSIGTime writes to.
     */
    private static final String CURRENT_TIME = "2A2B";

    protected final RxBleDevice bluetoothDevice;
    protected final BluetoothPeripheral bluetoothPeripheral;
    /**
     * Not final and not set by the constructor; it must be set before handleSuccess or
     * handleThrowable runs, because both call it without a null check.
     */
    protected BluetoothOperationListener bluetoothOperationListener;
    /**
     * Holds the subscriptions that cancel disposes; clear leaves it usable for later additions.
     */
    protected final CompositeDisposable clientSubscriptions = new CompositeDisposable();
    protected int numberOfGattConnectRetriesAllowed;
    /**
     * Milliseconds discoverRxServices waits before it discovers services.
     */
    protected long delayBeforeCallingDiscoverSevicesInMs;
    /**
     * Milliseconds connectRxGatt waits before it starts connecting.
     */
    protected long delayBeforeCallingConnectGatt;
    /**
     * Starts as IDLE; volatile, so a change made on one thread is seen by the reporting code on
     * another.
     */
    private volatile ControllerState state = ControllerState.IDLE;

    protected BluetoothController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral) {
        this.bluetoothDevice = bluetoothDevice;
        this.bluetoothPeripheral = bluetoothPeripheral;
    }

    /**
     * Starts the operation and reports its outcome later through the given listener; throws when
     * the feature is not licensed.
     */
    public abstract void performOperation(BluetoothOperationListener bluetoothOperationListener) throws PackageAccessException;

    /**
     * Pairing controllers are in SCAN mode; a failure of theirs is a pairing failure.
     */
    protected ControllerMode operation() {
        return ControllerMode.READ;
    }

    BluetoothPeripheral getBluetoothPeripheral() {
        return bluetoothPeripheral;
    }

    void setState(ControllerState state) {
        this.state = state;
    }

    /**
     * Stops the operation; it reports nothing afterwards.
     */
    void cancel() {
        // Leaving CONNECTING first means any result that arrives while the streams are torn down
        // is dropped by the handlers.
        setState(ControllerState.IDLE);
        clientSubscriptions.clear();
    }

    void handleSuccess(BluetoothPeripheral peripheral, List<Record> records) {
        // Only the CONNECTING state reports, so after a cancel, completion or failure any further
        // result is dropped.
        if (state == ControllerState.CONNECTING) {
            // The state changes before the listener call, so a later handleSuccess or
            // handleThrowable finds COMPLETED and returns.
            setState(ControllerState.COMPLETED);
            bluetoothOperationListener.onSuccess(peripheral, records);
        }
    }

    /**
     * An SDK error is passed on as it is; any other failure becomes a pairing or connection
     * failure, by the controller's mode.
     */
    void handleThrowable(Throwable throwable) {
        if (state == ControllerState.CONNECTING) {
            setState(ControllerState.FAILED);
            BelnovelLog.w("Bluetooth operation failed: %s", throwable);
            // Example: a timeout in a SCAN controller reports PairingFailure, while the same
            // timeout in a READ controller reports ConnectionFailure.
            bluetoothOperationListener.onFail(bluetoothPeripheral, throwable instanceof BelnovelBluetoothException
                    ? ((BelnovelBluetoothException) throwable).getError()
                    : operation() == ControllerMode.SCAN ? BluetoothError.PairingFailure : BluetoothError.ConnectionFailure);
        }
    }

    /**
     * Connects after delayBeforeCallingConnectGatt ms, within the peripheral's connection timeout.
     * The connection lasts until the stream is disposed.
     */
    Observable<RxBleConnection> connectRxGatt(final RxBleDevice device, final boolean autoConnect) {
        // The timer emits once, so only one connection attempt starts; the Timeout uses the
        // peripheral's connection timeout, which is 30 seconds for every catalogued peripheral.
        return Observable.timer(delayBeforeCallingConnectGatt, TimeUnit.MILLISECONDS)
                .flatMap(tick -> device.establishConnection(autoConnect,
                        new Timeout(bluetoothPeripheral.getConnectionTimeoutInterval(), TimeUnit.SECONDS)));
    }

    Observable<RxBleDeviceServices> discoverRxServices(RxBleDevice device, final RxBleConnection connection) {
        // Waits delayBeforeCallingDiscoverSevicesInMs, then emits the discovered services once.
        return Observable.timer(delayBeforeCallingDiscoverSevicesInMs, TimeUnit.MILLISECONDS)
                .flatMapSingle(tick -> connection.discoverServices());
    }

    Observable<BluetoothGattCharacteristic> findRxCharacteristic(RxBleConnection connection, UUID uuid) {
        // Turns the library's single result into an Observable with one item.
        return connection.getCharacteristic(uuid).toObservable();
    }

    /**
     * Takes the values a characteristic gives: every notification or indication when it has
     * those, else one read.
     */
    Observable<byte[]> doRxCharacteristicAction(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic characteristic) {
        int properties = characteristic.getProperties();
        // Notify is checked before indicate, so a characteristic that offers both is read by
        // notification.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            // The outer stream emits once the subscription is set up; flatMap flattens it into the
            // values that follow.
            return connection.setupNotification(characteristic).flatMap(values -> values);
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            return connection.setupIndication(characteristic).flatMap(values -> values);
        }
        // With neither property, the stream gives one read value and then completes.
        return readRxCharacteristic(device, connection, characteristic);
    }

    Observable<byte[]> readRxCharacteristic(RxBleDevice device, RxBleConnection connection, BluetoothGattCharacteristic characteristic) {
        return connection.readCharacteristic(characteristic).toObservable();
    }

    /**
     * @param uuid a full UUID or a 16-bit code
     */
    Observable<byte[]> writeRxCharacteristic(RxBleDevice device, RxBleConnection connection, String uuid, byte[] value) {
        // Converts the code to a UUID, then turns the single write result into an Observable with
        // one item.
        return writeRxCharacteristic(device, connection, toUuid(uuid), value).toObservable();
    }

    Single<byte[]> writeRxCharacteristic(RxBleDevice device, RxBleConnection connection, UUID uuid, byte[] value) {
        return connection.writeCharacteristic(uuid, value);
    }

    /**
     * @param uuid a full UUID or a 16-bit code
     */
    Observable<Observable<byte[]>> setupRxNotification(RxBleDevice device, RxBleConnection connection, String uuid) {
        return connection.setupNotification(toUuid(uuid));
    }

    /**
     * @param uuid a full UUID or a 16-bit code
     */
    Observable<Observable<byte[]>> setupRxIndication(RxBleDevice device, RxBleConnection connection, String uuid) {
        return connection.setupIndication(toUuid(uuid));
    }

    /**
     * Reads the Device Information strings one after another into a map keyed by their 16-bit
     * codes. A string the device does not have is left out.
     */
    Single<Map<String, String>> readDeviceInfo(RxBleDevice device, final RxBleConnection connection) {
        // concatMapMaybe reads one code at a time, in order. A failed read becomes an empty Maybe,
        // so one missing string does not fail the whole map. Example: a device without 2A26 gives
        // a map holding only 2A29, 2A24 and 2A25.
        return Observable.fromArray(DEVICE_INFO_CODES)
                .concatMapMaybe(code -> connection.readCharacteristic(CompatBluetoothUuid.getUUIDfrom16BitCode(code))
                        .map(value -> (Map.Entry<String, String>) new AbstractMap.SimpleEntry<>(code, ByteUtil.bytesToString(value)))
                        .toMaybe()
                        .onErrorResumeNext(Maybe.<Map.Entry<String, String>>empty()))
                .toMap(Map.Entry::getKey, Map.Entry::getValue);
    }

    /**
     * Writes the phone's local time to the Current Time characteristic (2A2B): year (uint16),
     * month, day, hours, minutes, seconds, day of week (Monday 1 to Sunday 7), fractions of a
     * second (0) and adjust reason (0).
     */
    Observable<byte[]> writeBluetoothSIGTime(RxBleDevice device, RxBleConnection connection) {
        // Local wall-clock time in the phone's default time zone, taken when this method is called
        // rather than when the write runs.
        Calendar now = Calendar.getInstance();
        // The buffer is ten bytes and a new buffer is zero-filled, so the two bytes after the day
        // of week stay 0. Calendar months count from 0, hence the + 1. Calendar numbers Sunday 1
        // to Saturday 7, and (d + 5) % 7 + 1 maps Sunday 1 to 7 and Monday 2 to 1.
        byte[] time = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) now.get(Calendar.YEAR))
                .put((byte) (now.get(Calendar.MONTH) + 1))
                .put((byte) now.get(Calendar.DAY_OF_MONTH))
                .put((byte) now.get(Calendar.HOUR_OF_DAY))
                .put((byte) now.get(Calendar.MINUTE))
                .put((byte) now.get(Calendar.SECOND))
                .put((byte) ((now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1))
                .array();
        return writeRxCharacteristic(device, connection, CURRENT_TIME, time);
    }

    private static UUID toUuid(String uuid) {
        // Four characters or fewer are taken as a 16-bit code such as "2A2B"; anything longer must
        // be the full 36-character UUID form, otherwise UUID.fromString throws.
        return uuid.length() <= 4 ? CompatBluetoothUuid.getUUIDfrom16BitCode(uuid) : UUID.fromString(uuid);
    }
}
