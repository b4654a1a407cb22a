/*
 * Registers a new user on the device, then saves the resulting pairing. After the parent's scan
 * handling it writes the current time in Bluetooth SIG format and creates a user with a random
 * consent code. It validates that code against the user index the device assigned, and stores both
 * in session data keyed by MAC address. Each command is written while its reply indication is
 * being listened to, and replies are matched by their second byte: 0x01 for user creation, 0x02
 * for consent validation. The returned Observable only completes and never emits Records.
 */
package com.belnovel.mobile.ble;

import android.util.Pair;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RxBuererScalePairingController extends RxBleScanningController
{
    protected RxBuererScalePairingController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral)
    {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    private void saveConsentCode(Pair<Integer, Integer> userIndexAndConsent)
    {
        BelnovelLog.i("Saving Consent Code");
        // Existing session data is reused so other keys for this address survive, but the consent
        // map is replaced by one holding only the newly paired user.
        ConcurrentHashMap<String, Object> userInfo = bluetoothPeripheral.getSessionData(bluetoothDevice.getMacAddress());
        if (userInfo == null)
        {
            userInfo = new ConcurrentHashMap<>();
        }
        Map<Integer, Integer> consentCode = new HashMap<>();
        consentCode.put(userIndexAndConsent.first, userIndexAndConsent.second);
        userInfo.put("consentCodes", consentCode);
        userInfo.put("pairedUserIndex", userIndexAndConsent.first);
        bluetoothPeripheral.setSessionData(bluetoothDevice.getMacAddress(), userInfo);
    }

    private Single<Pair<Integer, Integer>> validateUserCode(RxBleConnection connection, final int userIndex, final int consent)
    {
        // The write is merged into the indication stream so the listener is active before the
        // reply arrives; user 3 with consent 1234 (0x04D2) sends 02 03 D2 04.
        return setupRxIndication(bluetoothDevice, connection, "").
                flatMap(setupIndications -> setupIndications.mergeWith(writeRxCharacteristic(bluetoothDevice, connection, CompatBluetoothUuid.getUUIDfrom16BitCode(""), ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x02).put((byte) userIndex).putShort((short) consent).array()).ignoreElement())).
                filter(bytes -> bytes[1] == 0x02).
                flatMapSingle(bytes -> {
                    byte[] success = new byte[]{};
                    if (Arrays.equals(success, bytes))
                    {
                        return Single.just(new Pair<>(userIndex, consent));
                    }
                    else
                    {
                        return Single.error(new RuntimeException("Invalid Consent Code"));
                    }
                }).
                firstOrError();
    }

    private Single<Pair<Integer, Integer>> writeNewUser(RxBleConnection connection)
    {
        return getConsent().flatMap(consent -> setupRxIndication(bluetoothDevice, connection, "").
                flatMap(setupIndications -> setupIndications.mergeWith(writeRxCharacteristic(bluetoothDevice, connection, "", ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x01).putShort((short) consent.intValue()).array()).ignoreElements())).
                filter(bytes -> bytes[1] == 0x01).
                flatMapSingle(bytes -> {
                    // Byte 2 is the status, and anything but 0x01 fails pairing; byte 3 is the
                    // user index the device assigned, carried forward with the consent.
                    if (bytes[2] != 0x01)
                    {
                        return Single.error(new BelnovelBluetoothException(BluetoothError.PairingFailure));
                    }
                    return Single.just(new Pair<>((int) bytes[3], consent));
                }).
                firstOrError());
    }

    Single<Integer> getConsent()
    {
        // nextInt(9999) returns 0 to 9998, so the code is 1 to 9999, always positive and small
        // enough for the signed short written later.
        return Single.just((new SecureRandom()).nextInt(9999) + 1);
    }

    @Override
    protected Observable<Record> handleConnection(RxBleConnection connection)
    {
        // Order matters: time is written first, then the user is created, validated and saved only
        // after validation succeeds.
        return super.handleConnection(connection).ignoreElements().
                andThen(writeBluetoothSIGTime(bluetoothDevice, connection).ignoreElements()).
                andThen(writeNewUser(connection)).
                flatMapCompletable(userIndexAndConsent -> validateUserCode(connection, userIndexAndConsent.first, userIndexAndConsent.second).
                        doOnSuccess(this::saveConsentCode).
                        ignoreElement()).
                andThen(Observable.empty());
    }
}
