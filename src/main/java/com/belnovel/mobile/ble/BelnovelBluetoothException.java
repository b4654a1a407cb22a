/*
 * Checked exception that carries a BluetoothError and uses that error's text as its message.
 */
package com.belnovel.mobile.ble;

public class BelnovelBluetoothException extends Exception {

    /**
     * handleThrowable passes this error to the listener unchanged.
     */
    private final BluetoothError error;

    public BelnovelBluetoothException(BluetoothError error) {
        super(error.getMessage());
        this.error = error;
    }

    public BluetoothError getError() {
        return error;
    }
}
