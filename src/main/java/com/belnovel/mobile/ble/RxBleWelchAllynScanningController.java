/*
 * Drives a device's scan-mode pairing handshake. It subscribes to a pairing indication and a
 * measurement indication, and takes the password the device sends on the pairing indication. It
 * then writes the account-ID bytes and answers with a verification code built from the password
 * and a random number from the device. After that it writes the time and a disconnect command. The
 * password is stored as session data keyed by the device's MAC address, no Record is ever emitted,
 * and the whole sequence is bounded by the peripheral's reading timeout.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

class RxBleWelchAllynScanningController extends RxBleWelchAllynController
{
    RxBleWelchAllynScanningController(RxBleDevice device, BluetoothPeripheral peripheral)
    {
        super(device, peripheral);
    }

    @Override
    protected BluetoothController.ControllerMode operation()
    {
        return BluetoothController.ControllerMode.SCAN;
    }

    @Override
    Record parseRecord(byte[] byteArray)
    {
        return null;
    }

    private Observable<byte[]> doPairing(RxBleDevice bleDevice, RxBleConnection connection)
    {
        // take(1) keeps only the first verification write result, so later indications on the
        // pairing stream cannot start a second verification write.
        return setupIndications(bleDevice, connection).flatMap(bytes -> getVerificationCode(bleDevice, connection, bytes).flatMap(verificationBytes -> writeRxCharacteristic(bleDevice, connection, "", verificationBytes))).take(1);
    }

    private Observable<byte[]> getVerificationCode(RxBleDevice bleDevice, RxBleConnection connection, Observable<byte[]> setupIndications)
    {
        // combineLatest waits until a random number has arrived and the account-ID write has
        // produced a value; any later random number re-derives the code with the same password.
        return getPassword(setupIndications).flatMap(password -> Observable.combineLatest(getRandomNumber(setupIndications), writeAccountID(bleDevice, connection), (randomNumber, accountIDBytes) -> RxBleWelchAllynController.createVerificationCode(password, randomNumber)));
    }

    Observable<byte[]> getPassword(Observable<byte[]> setupIndications)
    {
        // Keeps only indications whose first byte is 0xA0 and strips that byte, so [0xA0, 0x11,
        // 0x22] yields the password [0x11, 0x22].
        return setupIndications.filter(val -> (byte) 0xA0 == val[0]).map(bytes -> Arrays.copyOfRange(bytes, 1, bytes.length)).doOnNext(bytes -> {
            // A fresh map holding only the password is passed, so nothing from earlier session
            // data for this address is carried into it.
            ConcurrentHashMap<String, Object> userInfo = new ConcurrentHashMap<>();
            userInfo.put("password", bytes);
            getBluetoothPeripheral().setSessionData(bluetoothDevice.getMacAddress(), userInfo);
        }).doOnNext(password -> {
            BelnovelLog.i("Got Password");
            BelnovelLog.d(password);
        });
    }

    @Override
    protected boolean isCorrectName(String device)
    {
        // Narrows the parent's name check to names that also begin with "1".
        return super.isCorrectName(device) && device.startsWith("1");
    }

    Observable<Observable<byte[]>> setupIndications(RxBleDevice bleDevice, RxBleConnection connection)
    {
        // zip waits for the first emission of both registrations, so the pairing stream is handed
        // on only once both indications are set up; the measurement stream is dropped.
        return Observable.zip(registerForPairing(bleDevice, connection), registerForMeasurement(bleDevice, connection), (pairing, measure) -> pairing);
    }

    Observable<byte[]> writeAccountID(RxBleDevice bleDevice, RxBleConnection connection)
    {
        return writeRxCharacteristic(bleDevice, connection, "", new byte[]{});
    }

    Completable writeDisconnect(RxBleDevice bleDevice, RxBleConnection connection)
    {
        byte[] data = new byte[]{};
        // Errors from this write are swallowed so the handshake still completes if the device
        // drops the link first.
        return writeRxCharacteristic(bleDevice, connection, "", data).onErrorResumeNext(Observable.empty()).ignoreElements();
    }

    @Override
    protected Observable<Record> handleConnection(RxBleConnection connection)
    {
        // The chain emits no records; if pairing, time write and disconnect together take longer
        // than the reading timeout in seconds, it ends with a timeout error.
        return doPairing(bluetoothDevice, connection).flatMapCompletable(bytes -> writeTime(bluetoothDevice, connection)).andThen(writeDisconnect(bluetoothDevice, connection)).andThen(Observable.<Record>empty()).timeout(bluetoothPeripheral.getReadingTimeoutInterval().intValue(), TimeUnit.SECONDS);
    }
}
