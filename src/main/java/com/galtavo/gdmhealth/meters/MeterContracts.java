/*
 * Pairs a view and a presenter for the meter screen. The presenter loads the meter and drives
 * status requests, and the view receives one callback for each result or failure.
 */
package com.galtavo.gdmhealth.meters;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.common.util.BaseBluetoothViewContract;
import com.galtavo.gdmhealth.common.util.BasePresenterContract;
import com.galtavo.gdmhealth.meters.model.Meter;
import com.galtavo.gdmhealth.readings.model.Reading;

import java.util.List;

public interface MeterContracts {

    interface View extends BaseBluetoothViewContract {
        /**
         * Sent both when no meter is saved and when loading it fails.
         */
        void onMeterNotSetup();
        void onMeterSetup(@NonNull Meter meter);
        void onMeterNotPaired();
        void onMeterType(Meter.Type type);
        void onMeterTime(String time);
        void onMeterSerial(String serial);
        void onMeterAddress(String address);
        void onMeterBattery(int battery);
        void onMeterReadings(@NonNull List<Reading> readings);
        void onMeterTimeout();
        void onMeterConnectionError();
    }

    interface Presenter extends BasePresenterContract<View> {
        void requestMeter();
        void requestMeterStatus();
        /**
         * Stops any pending timeout and status connection; the activity calls it from onStop and
         * when the status dialog closes.
         */
        void cancelMeterStatusRequest();
        int getBelnovelDeviceDrawable(Meter.Type type);
        String getBelnovelDeviceManufacturer(Meter.Type type);
        String getBelnovelDeviceModel(Meter.Type type);
    }
}
