/*
 * Holds static helpers and has a private constructor. registerForBattery asks for notifications
 * rather than indications, and emits the notification stream once it is set up.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;

/**
 * Parts shared by the Welch Allyn scale readers.
 */
final class RxBleWelchAllynScaleReadingController {

    private RxBleWelchAllynScaleReadingController() {
    }

    /**
     * Notifications of the Battery Level characteristic (2A19).
     */
    static Observable<Observable<byte[]>> registerForBattery(RxBleConnection connection) {
        return connection.setupNotification(CompatBluetoothUuid.getUUIDfrom16BitCode("2A19"));
    }
}
