/*
 * Pairs the scan screen with its presenter. The view asks for the stored meter and for scans
 * through Presenter, and the presenter answers through View with one callback per outcome of a
 * lookup, scan or save.
 */
package com.galtavo.gdmhealth.readings;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.BaseBluetoothViewContract;
import com.galtavo.gdmhealth.common.util.BasePresenterContract;
import com.galtavo.gdmhealth.meters.model.Meter;

public interface ScanContracts {
  interface Presenter extends BasePresenterContract<View> {
    void cancelMeterScanRequest();

    /**
     * Returns a drawable resource id for the meter type; ScanActivity uses it only for
     * TRUE_METRIX_AIR and CONTOUR_NEXT_ONE.
     */
    int getBelnovelDeviceDrawable(Meter.Type meterType);

    void requestMeter();

    void requestMeterScan();

    IGdmPreferences getPreferences();
  }

  interface View extends BaseBluetoothViewContract {
    void onMeter(@NonNull Meter meter);

    void onMeterConnectionError();

    void onMeterTimeout();

    void onNoMeter();

    void onNoNewReadings();

    void onReadingsSave(final String readingUuid, final boolean hasMultipleReadings);

    void onReadingsSaveFailed();
  }
}
