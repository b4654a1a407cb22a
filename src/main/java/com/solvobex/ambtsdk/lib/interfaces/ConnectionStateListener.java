package com.solvobex.ambtsdk.lib.interfaces;

/**
 * Told of every connection state change.
 */
public interface ConnectionStateListener {

    /**
     * @param newState The new state: SolvoBexClient reports 0 connected, 1 otherwise
     * @param status   The GATT status of the change
     * @param address  The meter's Bluetooth address
     */
    void onConnectionStateChange(int newState, int status, String address);
}
