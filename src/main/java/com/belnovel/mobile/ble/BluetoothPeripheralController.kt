/*
 * Runs one peripheral operation at a time for its listeners. start cancels whatever is running,
 * builds a PeripheralRequest, subscribes an observer to it, and records all three in current under
 * the object's lock. Results come back through finish, which lets only the still-current observer
 * report, so a superseded or cancelled operation stays silent. A success may start the same
 * operation again when the listener returns true.
 */
package com.belnovel.mobile.ble

import com.belnovel.common.BelnovelLog
import com.belnovel.mobile.auth.PackageAccessException
import io.reactivex.observers.DisposableSingleObserver

/**
 * Pairs with or reads from a supported peripheral, one operation at a time, and reports to its
 * listener: the discovery, then the records or the error. A new operation cancels the one before.
 */
class BluetoothPeripheralController {

    private class Operation(
        val peripheral: BluetoothPeripheral,
        val listener: BluetoothPeripheralControllerListener,
        val observer: DisposableSingleObserver<PeripheralResult>
    )

    private var current: Operation? = null

    fun pairPeripheral(peripheral: BluetoothPeripheral, listener: BluetoothPeripheralControllerListener) =
        start(peripheral, BluetoothController.ControllerMode.SCAN, listener)

    fun readFromPeripheral(peripheral: BluetoothPeripheral, listener: BluetoothPeripheralControllerListener) =
        start(peripheral, BluetoothController.ControllerMode.READ, listener)

    /** Stops the running operation, which then fails with [BluetoothError.Cancelled]. */
    fun cancel() {
        // Taking and clearing current in one locked step means that two cancel calls, or a cancel
        // racing a result, report the operation only once.
        val operation = synchronized(this) { current.also { current = null } } ?: return
        operation.observer.dispose()
        operation.listener.onFail(this, operation.peripheral, BluetoothError.Cancelled)
    }

    private fun start(peripheral: BluetoothPeripheral, mode: BluetoothController.ControllerMode, listener: BluetoothPeripheralControllerListener) {
        cancel()
        val request = PeripheralRequest(peripheral, mode) { listener.onPeripheralDiscovered(this, peripheral) }
        val observer = object : DisposableSingleObserver<PeripheralResult>() {
            override fun onSuccess(result: PeripheralResult) {
                // finish comes first, so a result for an observer that is no longer current is
                // dropped without calling the listener. The listener gets its own mutable copy of
                // the records. If it returns true, the same peripheral, mode and listener start
                // again, and this repeats until it returns false.
                if (finish(this) && listener.onSuccess(this@BluetoothPeripheralController, peripheral, result.records.toMutableList())) {
                    start(peripheral, mode, listener)
                }
            }

            override fun onError(error: Throwable) {
                BelnovelLog.w("Peripheral operation failed: %s", error)
                if (finish(this)) listener.onFail(this@BluetoothPeripheralController, peripheral, error.toBluetoothError(mode))
            }
        }
        // current is set before subscribing, so a result delivered during subscribe already finds
        // its observer current; in the other order that result would be dropped.
        synchronized(this) { current = Operation(peripheral, listener, observer) }
        request.asSingle().subscribe(observer)
    }

    /** @return whether the observer's operation was still the current one */
    private fun finish(observer: DisposableSingleObserver<PeripheralResult>): Boolean = synchronized(this) {
        (current?.observer === observer).also { if (it) current = null }
    }

    /**
     * Maps a failure to what the listener sees. A BelnovelBluetoothException keeps its own error,
     * and anything else depends on mode: an unexpected exception while pairing (SCAN) reports
     * PairingFailure, and one while reading reports ConnectionFailure.
     */
    private fun Throwable.toBluetoothError(mode: BluetoothController.ControllerMode): BluetoothError = when (this) {
        is BelnovelBluetoothException -> error
        is PackageAccessException -> BluetoothError.NoAccess
        else -> if (mode == BluetoothController.ControllerMode.SCAN) BluetoothError.PairingFailure else BluetoothError.ConnectionFailure
    }
}
