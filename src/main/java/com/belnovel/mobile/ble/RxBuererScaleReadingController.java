/*
 * Reads weight measurements from a device paired earlier. It connects, writes the current time,
 * subscribes to the measurement indication, and logs in with the user index and consent code saved
 * during pairing. Measurements are collected until one is stamped within the last ten seconds or
 * the connection timeout passes. The collected list is then emitted as individual Records, each
 * with BMI and height cleared.
 */
package com.belnovel.mobile.ble;

import android.util.Pair;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;
import com.belnovel.mobile.record.Weight;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

final class RxBuererScaleReadingController extends RxBleReadingController
{
    protected RxBuererScaleReadingController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral)
    {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    private Pair<Integer, Integer> getLastUserConsent()
    {
        Map<String, Object> userInfo = bluetoothPeripheral.getSessionData(bluetoothDevice.getMacAddress());
        if (userInfo != null)
        {
            // If session data exists but lacks either key, unboxing fails with a
            // NullPointerException instead of the RuntimeException below.
            int pairedUserIndex = (int) userInfo.get("pairedUserIndex");
            Map<Integer, Integer> consentCodes = (Map<Integer, Integer>) userInfo.get("consentCodes");
            int consentCode = consentCodes.get(pairedUserIndex);
            // A zero or negative index or code counts as no previous pairing.
            if (pairedUserIndex > 0 && consentCode > 0)
            {
                return new Pair<>(pairedUserIndex, consentCode);
            }
        }
        throw new RuntimeException("Missing Previous paired consent");
    }

    private Observable<Observable<Record>> setupMeasurements(RxBleConnection connection)
    {
        // Each inner Observable turns raw indication bytes straight into Records through
        // parseRecord.
        return setupRxIndication(bluetoothDevice, connection, bluetoothPeripheral.getCharacteristicUUID()).
                map(listener -> listener.map(this::parseRecord));
    }

    private Single<Pair<Integer, Integer>> validateUserCode(RxBleConnection connection, final int userIndex, final int consent)
    {
        // Sends the same consent command as pairing; merged into the measurement listener, the
        // login write runs while measurements are being delivered.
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

    @Override
    Record parseRecord(byte[] byteArray)
    {
        Weight weight = BLEStandard.WeightService.Measurement.parse(byteArray).toRecord(bluetoothPeripheral);
        weight.setBmi(null);
        weight.setHeight(null);
        return weight;
    }

    @Override
    Observable<Record> prepareRxDevice(RxBleDevice bleDevice)
    {
        return connectRxGatt(bleDevice, false).flatMapSingle(connection -> writeBluetoothSIGTime(bluetoothDevice, connection).ignoreElements().
                andThen(setupMeasurements(connection)).
                flatMap(listener -> listener.mergeWith(validateUserCode(connection, getLastUserConsent().first, getLastUserConsent().second).ignoreElement())).
                takeUntil((Record record) -> DateTimeUtils.toInstant(record.getTimestamp()).isAfter(Instant.now().minus(10, ChronoUnit.SECONDS))).
                timeout(bluetoothPeripheral.getConnectionTimeoutInterval().intValue(), TimeUnit.SECONDS, Observable.empty()).
                toList()).
                take(1).
                flatMap(Observable::fromIterable);
    }
}
