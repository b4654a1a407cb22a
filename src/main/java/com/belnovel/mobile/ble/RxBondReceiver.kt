/*
 * Wraps Android bonding in a Completable. A broadcast receiver follows bond-state changes for this
 * device's address, while the current bond state decides whether to complete at once, start a
 * bond, or just wait.
 */
package com.belnovel.mobile.ble

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

/**
 * Bonds with the device: completes once it is bonded (at once when it already is), fails with a
 * pairing failure when the bond is refused or not made within timeoutMinutes.
 */
fun createRxBond(device: BluetoothDevice, context: Context, timeoutMinutes: Long): Completable =
    Completable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                val changed: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                // Broadcasts cover every device, so only those with this device's address count.
                // BOND_BONDING and unknown states are ignored and the wait goes on.
                if (changed?.address != device.address) return
                when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)) {
                    BluetoothDevice.BOND_BONDED -> emitter.onComplete()
                    BluetoothDevice.BOND_NONE -> emitter.tryOnError(BelnovelBluetoothException(BluetoothError.PairingFailure))
                }
            }
        }
        // The receiver is registered before the state check so that a change in between is not
        // missed. The cancellable unregisters it when the Completable ends or is disposed, which
        // includes disposal by the timeout.
        context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        emitter.setCancellable { context.unregisterReceiver(receiver) }
        when {
            // A device already in BOND_BONDING matches neither branch and waits for the broadcast.
            device.bondState == BluetoothDevice.BOND_BONDED -> emitter.onComplete()
            device.bondState == BluetoothDevice.BOND_NONE && !device.createBond() ->
                emitter.tryOnError(BelnovelBluetoothException(BluetoothError.PairingFailure))
        }
    }.timeout(timeoutMinutes, TimeUnit.MINUTES, Completable.error(BelnovelBluetoothException(BluetoothError.PairingFailure)))
