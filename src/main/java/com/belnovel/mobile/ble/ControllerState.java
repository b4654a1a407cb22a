/*
 * The enum is package-private, so only code in this package tracks an operation with it.
 */
package com.belnovel.mobile.ble;

/**
 * Where a controller's operation is: only a connecting controller reports an outcome.
 */
enum ControllerState {
    IDLE,
    CONNECTING,
    COMPLETED,
    FAILED
}
