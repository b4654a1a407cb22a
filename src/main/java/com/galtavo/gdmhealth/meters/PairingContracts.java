/*
 * Declares the two sides of the meter pairing screen: the view receives scan, discovery, paired
 * and failure events plus the Bluetooth state callbacks it inherits, and the presenter starts or
 * cancels scans, bonds a chosen device and supplies Belnovel instructions and images.
 */
package com.galtavo.gdmhealth.meters;

import com.galtavo.gdmhealth.common.bluetooth.GdmBluetoothDevice;
import com.galtavo.gdmhealth.common.util.BaseBluetoothViewContract;
import com.galtavo.gdmhealth.common.util.BasePresenterContract;
import com.galtavo.gdmhealth.meters.model.Meter;

/**
 * Pairs the meter pairing screen with its presenter.
 */
public interface PairingContracts {

    /**
     * onDeviceFound only follows a SolvoBex scan; onPairingFailed covers a scan that would not
     * start as well as a failed pairing or save.
     */
    interface View extends BaseBluetoothViewContract {
        void onScanStarted();
        void onDeviceFound(GdmBluetoothDevice device);
        void onMeterPaired(Meter meter);
        void onPairingFailed();
    }

    /**
     * requestScan looks for SolvoBex meters, which requestPair then bonds; for Belnovel types it
     * pairs the first meter found.
     */
    interface Presenter extends BasePresenterContract<View> {
        void requestScan(Meter.Type type);
        void requestPair(GdmBluetoothDevice device);
        void cancelScan();
        String getPairingInstructions(Meter.Type type);
        int getBelnovelDeviceDrawable(Meter.Type type);
    }
}
