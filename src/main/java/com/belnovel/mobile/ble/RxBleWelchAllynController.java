/*
 * Gives the Welch Allyn controllers indication setup for the pairing and measurement
 * characteristics, parsing of the random-number indication, the time write, and the
 * verification-code arithmetic. It also checks the advertised name through isCorrectName before
 * connecting, and on a mismatch fails early with the same mode-based error the peripheral
 * controller gives to other failures.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Arrays;

/**
 * Base of the Welch Allyn controllers: the pairing indications (password 0xA0, random number
 * 0xA1), the measurement indications and the time.
 */
abstract class RxBleWelchAllynController extends RxBleController {

    /**
     * Welch Allyn pairing characteristic, blank like the other vendor constants of these
     * controllers.
     */
    private static final String PAIRING_CHARACTERISTIC = "";
    private static final byte RANDOM_NUMBER = (byte) 0xA1;

    protected RxBleWelchAllynController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }

    Observable<Observable<byte[]>> registerForPairing(RxBleDevice device, RxBleConnection connection) {
        return setupRxIndication(device, connection, PAIRING_CHARACTERISTIC);
    }

    Observable<Observable<byte[]>> registerForMeasurement(RxBleDevice device, RxBleConnection connection) {
        return setupRxIndication(device, connection, bluetoothPeripheral.getCharacteristicUUID());
    }

    Observable<byte[]> getRandomNumber(Observable<byte[]> indications) {
        // Keeps only indications whose first byte is the 0xA1 tag and strips that byte, so [A1 05
        // 07] yields [05 07].
        return indications.filter(value -> value[0] == RANDOM_NUMBER).map(value -> Arrays.copyOfRange(value, 1, value.length));
    }

    Completable writeTime(RxBleDevice device, RxBleConnection connection) {
        // ignoreElements drops the written bytes, so the result only signals whether the write
        // finished or failed.
        return writeBluetoothSIGTime(device, connection).ignoreElements();
    }

    /**
     * The device's password XOR the random number it sent, byte by byte.
     */
    static byte[] createVerificationCode(byte[] password, byte[] random) {
        // The code is as long as the shorter input: password {0F F0} with random {FF 0F 11} gives
        // {F0 FF}.
        byte[] code = new byte[Math.min(password.length, random.length)];
        for (int i = 0; i < code.length; i++) {
            code[i] = (byte) (password[i] ^ random[i]);
        }
        return code;
    }

    /**
     * Accepts any non-null, non-empty name. It is protected, so a subclass can narrow the match.
     */
    protected boolean isCorrectName(String name) {
        return name != null && !name.isEmpty();
    }

    /**
     * A device whose advertised name is not of this controller's devices is not connected.
     */
    @Override
    Observable<Record> prepareRxDevice(RxBleDevice rxBleDevice) {
        return isCorrectName(rxBleDevice.getName()) ? super.prepareRxDevice(rxBleDevice)
                : Observable.<Record>error(new BelnovelBluetoothException(operation() == ControllerMode.SCAN ? BluetoothError.PairingFailure : BluetoothError.ConnectionFailure));
    }
}
