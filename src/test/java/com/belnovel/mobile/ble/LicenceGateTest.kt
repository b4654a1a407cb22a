/*
 * Runs a full read against a shadowed Bluetooth stack. One scan result advertising the Glucose
 * service is queued, and the SDK and a user session are set up. The read for peripheral 1000 must
 * then report discovery and fail with NoAccess instead of returning records. Listener callbacks
 * are collected in a blocking queue so the test thread can wait for them in order.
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

    @After
    fun tearDown() {
        // Ends the session and clears Koin's global context, so the next test starts with neither.
        Session.getInstance().endSession()
        stopKoin()
    }

    @Test
    fun readingFindsTheMeterThenStopsAtTheLicenceGate() {
        val app = RuntimeEnvironment.getApplication()
        // Both the newer Bluetooth permissions and the location ones are granted, so whichever set
        // the code checks is present.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // A meter advertising the Glucose service (1808)
        val advertisement = ScanRecord.parseFromBytes(byteArrayOf(3, 0x03, 0x08, 0x18))
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), advertisement, -50, 0))
        BelnovelMobile.getInstance().initialize(app)
        Session.getInstance().startSessionWithUser(User("organization", "user", "token"))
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

        assertEquals("discovered", events.poll(5, TimeUnit.SECONDS))
        // A timeout makes poll return null and fails either assertion; records arriving instead of
        // the error would fail this second one.
        assertEquals(BluetoothError.NoAccess, events.poll(5, TimeUnit.SECONDS))
    }
}
