/*
 * Drives the meter screen and its SolvoBex status sheet under Robolectric. A meter is installed
 * from a JSON record file and saved to the repository as the user's meter. Each test saves the
 * meter first, builds MeterActivity, waits for the serial on screen to match the meter's address
 * and taps the meter image to open the sheet. The sheet's values arrive only as the main looper's
 * clock is advanced, so every wait calls clockRuns on each poll. The top-level helpers are
 * internal so the scan tests in the readings package can reuse the same setup.
 */
package com.galtavo.gdmhealth.meters

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.meters.model.Meter
import com.solvobex.ambtsdk.lib.SolvoBexClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.meters.SolvoBexMeter
import standin.meters.SolvoBexMeterStandIn
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import kotlin.math.abs

/** Bluetooth on and allowed, and a meter saved as the user's meter the way the pairing screen saves it. */
internal fun saveMeter(app: Application, type: Meter.Type, address: String?) {
    // These shadow calls make the adapter report enabled, the device report BLE support and the
    // app hold the scan, connect and location permissions, so no Bluetooth check stops the screens
    // before they reach the meter.
    shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    // Looks the repository up in the global Koin context and blocks on the save, so the meter is
    // stored before any activity reads it.
    GlobalContext.get().get<IDataRepository>().saveMeter(Meter().apply { this.type = type; macAddress = address }).blockingGet()
}

/** The SolvoBex stand-in (stubs/standin/meters/solvobex-records.json) saved as the user's meter. */
internal fun saveSolvoBexMeter(app: Application, bonded: Boolean): SolvoBexMeter =
    SolvoBexMeterStandIn.install(app, File("stubs/standin/meters/solvobex-records.json"), bonded)
        .also { saveMeter(app, Meter.Type.SOLVOBEX, it.address) }

/** Lets Robolectric's clock run on: the SolvoBex SDK's GattConnection steps are delayed messages on its own looper, and a snackbar is laid out and shown on later frames. */
internal fun clockRuns() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/** "My meter" and the SolvoBex live status sheet against the meter stand-in. */
class MeterStatusTest : AppTest() {
    // Shuts down every SolvoBex client after each test, so no connection opened in one test is
    // still open in the next.
    @After
    fun shutdownMeters() = SolvoBexClient.shutdownAllClients()

    // When the serial on screen equals the meter's address, the saved meter has been loaded into
    // the screen; only then is the image clicked to open the status sheet.
    private fun openStatus(bonded: Boolean) = saveSolvoBexMeter(app, bonded).let {
        Robolectric.buildActivity(MeterActivity::class.java).setup().get().also { activity ->
            waitFor { activity.findViewById<TextView>(R.id.meter_serial).text.toString() == it.address }
            activity.findViewById<View>(R.id.meter_image_container).performClick()
        }
    }

    // Finds a view inside the status sheet's dialog, or yields null while the fragment or its
    // dialog does not exist yet, so it can be polled before the sheet opens.
    private fun MeterActivity.sheet(id: Int) =
        (supportFragmentManager.findFragmentByTag(StatusFragment.FRAGMENT_TAG) as StatusFragment?)?.dialog?.findViewById<View>(id)

    // When the sheet or the view is missing, the safe call yields null and toString turns it into
    // the text "null". That never equals an expected value, so waits keep polling instead of
    // throwing.
    private fun MeterActivity.sheetText(id: Int) = (sheet(id) as TextView?)?.text.toString()

    @Test
    fun statusSheetShowsTheMetersTimeSerialBatteryAndReadings() {
        val activity = openStatus(bonded = true)
        assertTrue(shows(activity.findViewById(R.id.meter_manufacturer), app.getString(R.string.meter_solvobex_manufacturer)))
        // A total of 6 readings marks the end of the sheet's loading, so the assertions below read
        // finished values; each poll advances the clock by 50 ms.
        waitFor { clockRuns(); activity.sheetText(R.id.meterstatus_reading_total) == app.getString(R.string.bluetooth_readings_count_display, 6) }

        assertEquals("JZW4471302 (FW 1.2.07)", activity.sheetText(R.id.meterstatus_serial))
        assertEquals("78%", activity.sheetText(R.id.meterstatus_battery))
        assertEquals("C4:7F:51:0A:3B:22", activity.sheetText(R.id.meterstatus_address))
        // the meter's clock, set to the phone's time by the same connection
        val time = SimpleDateFormat("HH:mm d MMM yyyy", Locale.getDefault()).parse(activity.sheetText(R.id.meterstatus_time))!!
        // The meter time is shown only to the minute and the connection uses simulated time, so a
        // window of 120 000 ms (two minutes) is allowed around the phone's clock.
        assertTrue(abs(time.time - System.currentTimeMillis()) < 120_000)
        // newest first, in mmol/L, the control sample marked
        val list = (activity.sheet(R.id.meterstatus_reading_list) as ListView).adapter
        val rows = (0 until list.count).map { list.getItem(it).toString() }
        // The meter's values are in mg/dL; dividing by 18 gives the mmol/L figure the row shows,
        // for example 105.5 / 18 ≈ 5.861.
        fun row(mgdl: Float, time: String) = app.getString(R.string.meter_reading_display, mgdl / 18, "mmol/L", time)
        assertEquals(row(105.5f, "2025-03-14 07:50"), rows[0])
        // Exactly one row carries the control marker, and it is the 110 mg/dL sample.
        assertEquals(listOf(row(110f, "2025-03-13 13:05") + " (CONTROL)"), rows.filter { it.endsWith("(CONTROL)") })
        // Index 5 is the sixth and last of the 6 readings counted above, so it is the oldest.
        assertEquals(row(96f, "2025-03-12 07:45"), rows[5])
    }

    @Test
    fun meterNotBondedWithThePhoneShowsNotPaired() {
        val activity = openStatus(bonded = false)
        // For an unbonded meter, the not-paired text appears somewhere in the window and the
        // address row shows the generic error text.
        waitFor { clockRuns(); shows(activity.window.decorView, app.getString(R.string.meter_unpaired)) }
        assertEquals(app.getString(R.string.meter_error), activity.sheetText(R.id.meterstatus_address))
    }
}
