/*
 * Syncs a ReliOn glucose meter's clock after pairing. handleConnection first lets the inherited
 * connection handling finish and drops its records, then runs setTime. setTime reads the software
 * revision, uses it to pick one of two write characteristics, and writes the payload from getTime.
 * The result is a stream that completes without emitting any Record.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.ByteUtil;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

class RxReliOnGlucosePairingController extends RxBleScanningController {
    static final String CUSTOM_SERVICE_V1 = "0000FFF0-0000-1000-8000-00805F9B34FB";
    static final String CUSTOM_SERVICE_V2 = "C4DEA010-5A9D-11E9-8647-D663BD873D93";
    /**
     * setTime chooses between these two write characteristics, using the revision read from
     * SOFTWARE_REVISION_CHARACTERISTIC.
     */
    static final String TIME_SYNC_CHARACTERISTIC_WRITE_V1 = "0000FFF1-0000-1000-8000-00805F9B34FB";
    static final String TIME_SYNC_CHARACTERISTIC_WRITE_V2 = "C4DEA3BC-5A9D-11E9-8647-D663BD873D93";
    /**
     * getTime writes these four header bytes in the order op code, operator, operand, null, which
     * differs from the order they are declared in.
     */
    static final byte CUSTOM_SERVICE_WRITE_NULL = 0x00;
    static final byte CUSTOM_SERVICE_WRITE_OP_CODE = (byte) 0xC0;
    static final byte CUSTOM_SERVICE_WRITE_OPERAND = 0x01;
    static final byte CUSTOM_SERVICE_WRITE_OPERATOR = (byte) 0x03;
    static final String SOFTWARE_REVISION_CHARACTERISTIC = "00002A28-0000-1000-8000-00805F9B34FB";

    protected RxReliOnGlucosePairingController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral) {
        super(bluetoothDevice, bluetoothPeripheral);
    }

    /**
     * Builds the 10-byte time-sync payload: four fixed header bytes, the year as a short, then four
     * date fields cast to one byte each. It always uses the device's current zone and time.
     */
    private byte[] getTime() {
        // The phone's default zone supplies local wall-clock fields, and no offset is sent, so the
        // meter receives the local time as shown.
        ZonedDateTime time = ZonedDateTime.now(ZoneId.systemDefault());

        // Little-endian order puts the year's low byte first; the field order sets the rest.
        return ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
                .put(CUSTOM_SERVICE_WRITE_OP_CODE)
                .put(CUSTOM_SERVICE_WRITE_OPERATOR)
                .put(CUSTOM_SERVICE_WRITE_OPERAND)
                .put(CUSTOM_SERVICE_WRITE_NULL)
                .putShort((short) time.getYear())
                .put((byte) time.getMonthValue())
                .put((byte) time.getDayOfMonth())
                .put((byte) time.getHour())
                .put((byte) time.getMinute()).array();
    }

    private Completable setTime(RxBleDevice device, RxBleConnection rxBleConnection) {
        // The revision read must finish before any write starts, because the chosen characteristic
        // depends on its value.
        Observable<byte[]> versionCode = findRxCharacteristic(rxBleConnection, UUID.fromString(SOFTWARE_REVISION_CHARACTERISTIC))
                .flatMap(characteristic -> readRxCharacteristic(device, rxBleConnection, characteristic));

        // Firmware up to 1.4 uses the V1 time sync characteristic
        return versionCode.flatMap(b -> writeRxCharacteristic(device,
                rxBleConnection,
                Float.parseFloat(ByteUtil.bytesToString(b).substring(0, 3)) <= 1.4 ? TIME_SYNC_CHARACTERISTIC_WRITE_V1 : TIME_SYNC_CHARACTERISTIC_WRITE_V2, getTime()))
                .ignoreElements();
    }

    @Override
    protected Observable<Record> handleConnection(RxBleConnection rxBleConnection) {
        // The inherited connection handling must complete before the clock write begins, and any
        // records it emits are discarded.
        return super.handleConnection(rxBleConnection)
                .ignoreElements()
                .andThen(setTime(bluetoothDevice, rxBleConnection))
                .andThen(Observable.empty());
    }
}
