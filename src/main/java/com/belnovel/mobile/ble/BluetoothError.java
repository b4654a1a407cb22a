/*
 * Lists the reasons an operation can fail, each with fixed text that the Bluetooth exception
 * reuses as its message.
 */
package com.belnovel.mobile.ble;

/**
 * Why a Bluetooth operation ended without records.
 */
public enum BluetoothError {
    Cancelled("The operation was cancelled"),
    ConnectionFailure("Could not read from the peripheral"),
    NoUser("There is no session user"),
    PairingFailure("Could not pair with the peripheral"),
    NoAccess("The user of the library does not have access to Bluetooth");

    /**
     * Fixed for each constant; ConnectionFailure and PairingFailure are also what handleThrowable
     * picks for failures that carry no error of their own.
     */
    private final String message;

    BluetoothError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
