/*
 * Drives a whole read through BluetoothPeripheralController under Robolectric, with a shadowed
 * adapter and scanner, and checks the order of the listener's events. read grants permissions,
 * enables the adapter, optionally adds a scan result, then initialises the SDK and a session, and
 * puts each callback into a queue that the tests poll. One test expects discovery followed by a
 * NoAccess refusal. The other routes Rx timing to a test clock, so the scan timeout fires without
 * real waiting.
 */
package com.belnovel.mobile.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.belnovel.mobile.BelnovelMobile
import com.belnovel.mobile.Session
import com.belnovel.mobile.User
import com.belnovel.mobile.record.Record
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenceGateTest {

    /**
     * Ending the session and stopping Koin clears the global state that read sets up, so the next
     * test's initialize and session start afresh.
     */
    @After
    fun tearDown() {
        Session.getInstance().endSession()
        stopKoin()
    }

    /** Switches Bluetooth on, with a meter advertising the Glucose service (1808) when [meterOn]. */
    private fun read(meterOn: Boolean): LinkedBlockingQueue<Any> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val advertisement = ScanRecord.parseFromBytes(byteArrayOf(3, 0x03, 0x08, 0x18))
        if (meterOn) {
            // Without this result the scanner reports nothing, so the request can end only through
            // its scan timeout.
            shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), advertisement, -50, 0))
        }
        BelnovelMobile.getInstance().initialize(app)
        Session.getInstance().startSessionWithUser(User("organization", "user", "token"))
        // Holds events in arrival order: the string "discovered", a BluetoothError, or the records
        // list.
        val events = LinkedBlockingQueue<Any>()

        BluetoothPeripheralController().readFromPeripheral(BluetoothPeripheral.getPeripheralForID(1000),
            object : BluetoothPeripheralControllerListener {
                override fun onPeripheralDiscovered(controller: BluetoothPeripheralController, peripheral: BluetoothPeripheral) {
                    events.add("discovered")
                }

                override fun onFail(controller: BluetoothPeripheralController, peripheral: BluetoothPeripheral, error: BluetoothError) {
                    events.add(error)
                }

                override fun onSuccess(controller: BluetoothPeripheralController, peripheral: BluetoothPeripheral, records: List<Record>): Boolean {
                    events.add(records)
                    return false
                }
            })
        return events
    }

    @Test
    fun readingFindsTheMeterThenStopsAtTheLicenceGate() {
        val events = read(meterOn = true)
        // Each poll waits up to 5 seconds, so a missing event gives null and fails the assertion
        // instead of hanging.
        assertEquals("discovered", events.poll(5, TimeUnit.SECONDS))
        assertEquals(BluetoothError.NoAccess, events.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun readingAMeterThatIsOffFailsAfterTheConnectionTimeout() {
        // a clock for the Rx timeouts that starts now, as rxandroidble's scan throttle check needs
        val clock = TestScheduler(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        // RxJava's timeout without an explicit scheduler runs on the computation scheduler, so
        // routing it here lets advanceTimeBy fire the scan timeout.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val events = read(meterOn = false)
            val scanner = shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter.bluetoothLeScanner)
            var waits = 0
            // Waits up to 250 × 20 ms = 5 s for the scan to register its callback, so the timeout
            // is scheduled before the clock moves.
            while (scanner.scanCallbacks.isEmpty() && waits++ < 250) Thread.sleep(20)
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            assertEquals(BluetoothError.ConnectionFailure, events.poll(5, TimeUnit.SECONDS))
        } finally {
            // Resetting in finally keeps the swapped scheduler out of later tests, even when the
            // assertion fails.
            RxJavaPlugins.reset()
        }
    }
}
