/*
 * Drives meter choice and pairing under Robolectric. The set-up screen lists the meter types that
 * the stored trustomer supports. Choosing one either saves it at once or starts pairing, which
 * scans for an installed test meter and saves its address. Bluetooth, location and permissions are
 * switched on through shadows before a scan. Timed waits advance the main looper, so the meters'
 * timed advertising keeps running. The meter SDKs' clients and session are shut down after each
 * test, so nothing carries over to the next.
 */
package com.galtavo.gdmhealth.meters

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.data.sources.ILocalDataSource
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.hub.HubActivity
import com.galtavo.gdmhealth.hub.TermsActivity
import com.galtavo.gdmhealth.hub.activation.ActivateActivity
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.meters.model.Meter
import com.galtavo.gdmhealth.meters.model.Meter.Type.CONTOUR_NEXT_ONE
import com.galtavo.gdmhealth.meters.model.Meter.Type.OTHER
import com.galtavo.gdmhealth.meters.model.Meter.Type.SOLVOBEX
import com.galtavo.gdmhealth.meters.model.Meter.Type.TRUE_METRIX_AIR
import com.belnovel.mobile.Session
import com.solvobex.ambtsdk.lib.SolvoBexClient
import io.realm.RealmList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.meters.BelnovelMeterStandIn
import standin.meters.SolvoBexMeterStandIn
import java.io.File
import java.time.Duration
import java.util.UUID

/** Meter set-up (SetupActivity) and pairing (PairingActivity) against the meter stand-ins of stubs/standin/meters. */
class MeterSetupTest : AppTest() {
    @After
    fun shutDownMeters() {
        SolvoBexClient.shutdownAllClients()
        Session.getInstance().endSession() // the SDK's session outlives the test
    }

    /**
     * A getter, so each use fetches the adapter from the system service.
     */
    private val adapter get() = app.getSystemService(BluetoothManager::class.java).adapter

    /**
     * Grants the scan, connect and location permissions, turns the adapter on, declares Bluetooth
     * LE support and enables location, so that a scan can start.
     */
    private fun radioOn() {
        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION)
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

    /** Waits with the main looper's clock running, so that the meters' timed advertising goes on. */
    private fun waitTimed(condition: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    /** Taps row i of a list once the list has n rows, and gives that row. */
    private fun tap(list: ListView, i: Int, n: Int): View {
        waitTimed { list.adapter?.count == n }
        // getView builds a new row view for position i. The same view is passed to the click and
        // returned, so the test can check the row's text.
        return list.adapter.getView(i, null, list).also { list.performItemClick(it, i, i.toLong()) }
    }

    /**
     * Waits for a started activity, then consumes its intent, so a later call sees only the next
     * one.
     */
    private fun started(activity: Activity): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Expected to be null when nothing has been saved, as the licence gate test asserts.
     */
    private val savedMeter get() = koin<IDataRepository>().fetchSavedMeter().blockingGet()

    @Test
    fun otherMeterIsSavedAndLeadsThroughConfirmToTheHub() {
        val setup = open(SetupActivity::class.java)
        // no trustomer stored: SolvoBex, then "other meter"
        val row = tap(setup.findViewById(R.id.setup_list), 1, 2)
        assertTrue(shows(row, app.getString(R.string.meter_other_model)))

        val toConfirm = started(setup)
        // The confirm screen is expected to start for the user's own meter, and the set-up screen
        // to finish.
        assertTrue(toConfirm.getBooleanExtra(ConfirmActivity.EXTRA_IS_OWN_METER, false) && setup.isFinishing)
        assertEquals(OTHER, savedMeter.type)
        val confirm = open(ConfirmActivity::class.java, toConfirm)
        assertTrue(shows(confirm.window.decorView, app.getString(R.string.connection_succeeded_title_other)))
        confirm.findViewById<View>(R.id.confirm_button).performClick()
        assertEquals(HubActivity::class.java.name, started(confirm).component?.className)
    }

    @Test
    fun pairingASolvoBexMeterSavesItsAddress() {
        radioOn()
        val meter = SolvoBexMeterStandIn.install(app, File("stubs/standin/meters/solvobex-records.json"), false)
        val preferences = koin<IGdmPreferences>().apply { isMeterJustPaired = false } // as after a first reading
        val setup = open(SetupActivity::class.java)
        // Row 0, SOLVOBEX, starts pairing rather than saving.
        tap(setup.findViewById(R.id.setup_list), 0, 2)
        val pairing = open(PairingActivity::class.java, started(setup))

        pairing.findViewById<View>(R.id.pairing_scan).performClick()
        // The scan should list exactly the one installed meter. Tapping it opens a dialog that
        // shows the meter's address before anything is saved.
        val row = tap(pairing.findViewById(R.id.pairing_devices_list), 0, 1)
        assertTrue(shows(row, "SolvoBex Jazz 3B22") && shows(row, meter.address))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(shows(dialog.window!!.decorView, meter.address))
        dialog.findViewById<View>(R.id.meter_confirm_button).performClick()

        assertEquals(ConfirmActivity::class.java.name, started(pairing).component?.className)
        assertEquals(SOLVOBEX to meter.address, savedMeter.let { it.type to it.macAddress })
        // Pairing is expected to set the just-paired flag back to true, which is why it was
        // cleared first.
        assertTrue(preferences.isMeterJustPaired)
        // The adapter's record for the meter's address is expected to show the device as bonded.
        assertEquals(BluetoothDevice.BOND_BONDED, adapter.getRemoteDevice(meter.address).bondState)
    }

    @Test
    fun belnovelPairingEndsAtTheLicenceGate() {
        startServer()
        // Activates through the screen first, so the trustomer and its supported meters are
        // stored. The terms screen being started marks the end of activation.
        open(ActivateActivity::class.java).run {
            findViewById<EditText>(R.id.activate_code).setText("ARV7K24829")
            findViewById<View>(R.id.activate_submit).performClick()
            assertEquals(TermsActivity::class.java.name, started(this).component?.className)
        }
        radioOn()
        BelnovelMeterStandIn.install(app, "Contour7830H", "D0:5F:B8:1A:20:C3", UUID.fromString("00001808-0000-1000-8000-00805f9b34fb"))
        // the clinic supports SOLVOBEX and CONTOUR_NEXT_ONE
        val setup = open(SetupActivity::class.java)
        // This trustomer gives three rows; row 1 starts pairing for its meter.
        assertTrue(shows(tap(setup.findViewById(R.id.setup_list), 1, 3), "CONTOUR NEXT ONE"))
        val pairing = open(PairingActivity::class.java, started(setup))

        pairing.findViewById<View>(R.id.pairing_scan).performClick()
        // Polled with the looper clock running; the pairing is expected to end in the
        // connection-failed dialog.
        waitTimed { ShadowDialog.getLatestDialog()?.let { shows(it.window!!.decorView, app.getString(R.string.connection_failed_title)) } == true }
        // The cause is checked through the log: the exception's name must appear under the SDK's
        // log tag.
        assertTrue(ShadowLog.getLogsForTag("Belnovel").any { it.msg.contains("PackageAccessException") })
        // No meter is saved when pairing fails.
        assertNull(savedMeter)
    }

    /** Supported types from the stored trustomer's names: unknown names dropped, SolvoBex only without a known one, "other" last. */
    @Test
    fun supportedMetersFollowTheTrustomer() {
        // The presenter comes from Koin and is given a view that only records the listed types, so
        // the list can be read without any screen.
        val presenter = koin<SetupContracts.Presenter>()
        var found: List<Meter.Type>? = null
        presenter.attachView(object : SetupContracts.View {
            override fun onMeterSave(success: Boolean) = Unit
            override fun onSupportedMetersFound(meterTypes: List<Meter.Type>) { found = meterTypes }
        })
        fun supported(vararg names: String?): List<Meter.Type> {
            koin<ILocalDataSource>().saveTrustomer(Trustomer().apply { supportedDevices = RealmList<String>().apply { names.forEach { add(it) } } }).blockingGet()
            // Reset before each request, so the wait sees this request's result and not the
            // previous one.
            found = null
            presenter.requestSupportedMeters()
            waitFor { found != null }
            return found!!
        }
        assertEquals(listOf(SOLVOBEX, OTHER), supported("SOLVOBEX", "X"))
        // The lower-case name does not match and is dropped. Because known names remain, SOLVOBEX
        // is not added. The known types keep their order, with OTHER last.
        assertEquals(listOf(CONTOUR_NEXT_ONE, TRUE_METRIX_AIR, OTHER), supported("CONTOUR_NEXT_ONE", "solvobex", "TRUE_METRIX_AIR"))
        assertEquals(listOf(SOLVOBEX, OTHER), supported())
        // a load failure (a null name breaks the stream) gives no types at all, not even "other"
        assertEquals(emptyList<Meter.Type>(), supported("SOLVOBEX", null))
    }
}
