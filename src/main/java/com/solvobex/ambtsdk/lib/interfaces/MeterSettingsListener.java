/*
 * A full read yields a MeterSettings model, a single setting arrives as a code and byte value, a
 * write ends with onSettingsUpdateComplete, and all failures share onSettingsError.
 */
package com.solvobex.ambtsdk.lib.interfaces;

import com.solvobex.ambtsdk.lib.model.MeterSettings;

/**
 * Results of the meter settings reads and writes.
 */
public interface MeterSettingsListener {

    void onSettingsReadComplete(MeterSettings settings);

    /**
     * @param setting 0 date format, 1 time format, 4 units
     * @param value   The setting's value
     */
    void onSettingsRead(int setting, byte value);

    void onSettingsUpdateComplete();

    void onSettingsError(int error);
}
