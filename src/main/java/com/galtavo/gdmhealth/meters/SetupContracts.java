/*
 * Declares the set-up screen contract: the presenter lists supported meter types, saves a meter
 * without pairing, and supplies Belnovel image and texts, answering through the view's two
 * callbacks.
 */
package com.galtavo.gdmhealth.meters;

import com.galtavo.gdmhealth.common.util.BasePresenterContract;
import com.galtavo.gdmhealth.meters.model.Meter;

import java.util.List;

/**
 * Pairs the meter set-up screen with its presenter.
 */
public interface SetupContracts {

    interface View {
        void onMeterSave(boolean success);
        void onSupportedMetersFound(List<Meter.Type> meterTypes);
    }

    interface Presenter extends BasePresenterContract<View> {
        int getBelnovelDeviceDrawable(Meter.Type type);
        String getBelnovelDeviceManufacturer(Meter.Type type);
        String getBelnovelDeviceModel(Meter.Type type);
        void requestSaveMeter();
        void requestSupportedMeters();
    }
}
