/*
 * The SCAN-mode controller. Its connection handler runs the bond and then completes with an empty
 * record stream, so a successful pairing reports no records.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.mobile.record.Record;

import io.reactivex.Observable;

/**
 * Pairs with a device: bonds with it while connected and reads nothing. Devices that need more
 * than the bond extend it.
 */
class RxBleScanningController extends RxBleController {

    protected RxBleScanningController(RxBleDevice device, BluetoothPeripheral peripheral) {
        super(device, peripheral);
    }

    @Override
    protected ControllerMode operation() {
        return ControllerMode.SCAN;
    }

    @Override
    protected Observable<Record> handleConnection(RxBleConnection rxBleConnection) {
        // andThen subscribes the empty stream only after the bond completes; a bond failure makes
        // the stream fail instead.
        return createRxBond().andThen(Observable.<Record>empty());
    }

    /**
     * Not reached: handleConnection parses nothing.
     */
    @Override
    Record parseRecord(byte[] bytes) {
        return null;
    }
}
