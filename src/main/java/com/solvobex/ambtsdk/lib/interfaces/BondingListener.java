/*
 * A single callback carrying the error code of a failed bond.
 */
package com.solvobex.ambtsdk.lib.interfaces;

/**
 * Told when the meter answers with a bonding error (-9), so the user can retry or cancel.
 */
public interface BondingListener {

    void onBondingError(int error);
}
