/*
 * Two outcomes for a battery read: a percentage on success, an error code otherwise.
 */
package com.solvobex.ambtsdk.lib.interfaces;

/**
 * Result of a battery level read.
 */
public interface BatteryStatusListener {

    /**
     * @param level The battery level in percent
     */
    void onBatteryStatusAvailable(int level);

    void onBatteryStatusError(int error);
}
