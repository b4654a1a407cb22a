package com.belnovel.mobile.ble

import android.content.Context
import com.belnovel.mobile.BelnovelMobile
import com.belnovel.mobile.record.Record
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** What a [BluetoothRequest] gives when it succeeds. */
interface BluetoothResult

/** A piece of Bluetooth work, run by the [RequestExecutor] one at a time. */
abstract class BluetoothRequest<T : BluetoothResult> {
    internal abstract suspend fun execute(client: RxBleClient): T
}

object BluetoothDispatchers {
    /** The one thread Bluetooth requests run on. */
    val bluetooth: CoroutineDispatcher =
        Executors.newSingleThreadExecutor { Thread(it, "belnovel-bluetooth").apply { isDaemon = true } }.asCoroutineDispatcher()
}

object BelnovelBluetoothInitializer {
    private var context: Context? = null
    private var module: RxBluetoothModule? = null

    /** Made on the first request for the context BelnovelMobile was initialised with, and kept for it. */
    val rxBluetoothModule: RxBluetoothModule
        @Synchronized get() {
            val current = checkNotNull(BelnovelMobile.getApplicationContext()) { "BelnovelMobile is not initialized" }
            if (current !== context) {
                module = RxBluetoothModule(RxBleClient.create(current))
                context = current
            }
            return module!!
        }
}

class RxBluetoothModule(client: RxBleClient) {
    val requestExecutor = RequestExecutor(client)
}

/** Runs requests one after another on [BluetoothDispatchers.bluetooth]. */
class RequestExecutor(private val client: RxBleClient) {
    private val mutex = Mutex()

    suspend fun <T : BluetoothResult> enqueue(request: BluetoothRequest<T>): T =
        mutex.withLock { withContext(BluetoothDispatchers.bluetooth) { request.execute(client) } }
}

internal class PeripheralResult(val records: List<Record>) : BluetoothResult

/**
 * Scans for the peripheral by its advertised service, reports the first device found, then runs
 * the controller for the mode on it. A scan that finds none within the peripheral's connection
 * timeout fails the request. The controller's licence check comes first in its
 * performOperation, and its refusal ends the request.
 */
internal class PeripheralRequest(
    private val peripheral: BluetoothPeripheral,
    private val mode: BluetoothController.ControllerMode,
    private val onDiscovered: () -> Unit
) : BluetoothRequest<PeripheralResult>() {

    override suspend fun execute(client: RxBleClient): PeripheralResult {
        val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        val device = client.scanBleDevices(scanSettings, peripheral.scanFilter).firstOrError()
            .timeout(peripheral.connectionTimeoutInterval.toLong(), TimeUnit.SECONDS).await().bleDevice
        onDiscovered()
        val controller = peripheral.createController(mode, device)
        return PeripheralResult(suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { controller.cancel() }
            controller.performOperation(object : BluetoothOperationListener {
                override fun onSuccess(peripheral: BluetoothPeripheral, records: List<Record>) = continuation.resume(records)

                override fun onFail(peripheral: BluetoothPeripheral, error: BluetoothError) =
                    continuation.resumeWithException(BelnovelBluetoothException(error))
            })
        })
    }
}
