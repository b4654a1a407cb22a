package com.galtavo.gdmhealth.readings

import android.app.Dialog
import android.widget.TextView
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.api.IBelnovelService
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.data.sources.ILocalDataSource
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.hub.TermsActivity
import com.galtavo.gdmhealth.meters.clockRuns
import com.galtavo.gdmhealth.meters.model.Meter
import com.galtavo.gdmhealth.meters.saveMeter
import com.galtavo.gdmhealth.meters.saveSolvoBexMeter
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag
import com.solvobex.ambtsdk.lib.SolvoBexClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.meters.BelnovelMeterStandIn
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/** The scan screen reading new readings from the user's meter (stand-ins in stubs/standin/meters). */
class ScanTest : AppTest() {
    @After
    fun shutdownMeters() = SolvoBexClient.shutdownAllClients()

    /**
     * Turns a local wall-clock time into the ISO 8601 form in the default zone; the assertions
     * below expect the scan to store timestamps in exactly this form.
     */
    private fun meterTime(time: String) = Utils.dateToIso8601(Date.from(LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant()))

    private fun scan() = Robolectric.buildActivity(ScanActivity::class.java).setup().get().also {
        val action = it.findViewById<TextView>(R.id.scan_action)
        // Clicks only once the button reads scan.
        waitFor { action.text.toString() == app.getString(R.string.scan_action_scan) }
        action.performClick()
    }

    private fun setUp(): IGdmPreferences = koin<IGdmPreferences>().apply { isTaughtReading = true }

    @Test
    fun scanAddsOnlyTheNewReadingsAndOpensTheFirst() {
        setUp()
        saveSolvoBexMeter(app, bonded = true)
        // the meter's reading of 20:30 on the 12th is stored already
        val stored = Reading("local-stored", meterTime("2025-03-12T20:30:00"), 7.833f, "", "mmol/L", arrayOf(), Tag(Tag.Type.NONE))
        koin<IDataRepository>().saveReadingsLocallyFromMeter(listOf(stored)).blockingGet()

        val activity = scan()
        // peekNextStartedActivity leaves the intent in place, so the nextStartedActivity call
        // below can still take it.
        waitFor { clockRuns(); shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AddReadingActivity::class.java.name, next.component!!.className)
        // More than one new reading was found, so the flow is told there are several.
        assertTrue(next.getBooleanExtra("EXTRA_HAS_MULTIPLE_READINGS", false))
        val first = koin<IDataRepository>().fetchReadingLocallyByUuid(next.getStringExtra("extra_reading_uuid")!!).blockingGet()!!
        // The first reading opened is the newest record, 105.5 mg/dL, which is about 5.861 mmol/L.
        assertEquals(meterTime("2025-03-14T07:50:00") to 5.861f, first.timestamp to first.value)
        // 128 mg/dL added; the control sample, the annunciated record and the older 96 mg/dL not
        assertEquals(listOf(5.861f, 7.111f, 7.833f), koin<ILocalDataSource>().allReadings.blockingGet().map { it.value }.sorted())
    }

    @Test
    fun readingThatTheServerGaveBackInUtcIsNotAddedAgainAheadOfUtc() {
        val zone = TimeZone.getDefault()
        // Berlin is one hour ahead of UTC at that time of year, so the meter's 20:30 local equals
        // the stored 19:30Z, and the scan must treat them as the same instant.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            setUp()
            saveSolvoBexMeter(app, bonded = true)
            // the meter's reading of 20:30 (UTC+1) on the 12th, as a sync stored it
            val synced = Reading("synced", "2025-03-12T19:30:00.000Z", 7.833f, "", "mmol/L", arrayOf(), Tag(Tag.Type.NONE))
            koin<IDataRepository>().saveReadingsLocallyFromMeter(listOf(synced)).blockingGet()
            val activity = scan()
            waitFor { clockRuns(); shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(listOf(5.861f, 7.111f, 7.833f), koin<ILocalDataSource>().allReadings.blockingGet().map { it.value }.sorted())
        } finally {
            // Restoring the zone in finally keeps later tests in the same JVM on their usual zone,
            // even if an assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun meterThatDoesNotAnswerTimesOut() {
        // A 1500 ms timeout keeps the simulated wait short, and the meter is switched off so it
        // never answers.
        setUp().solvobexTimeoutMs = 1500
        saveSolvoBexMeter(app, bonded = true).setOn(false)
        val activity = scan()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.connection_timeout_title), dialog.findViewById<TextView>(R.id.dialog_connection_title).text.toString())
        // After the timeout the dialog is showing and the action button is back to start-scan.
        assertEquals(app.getString(R.string.scan_startscan), activity.findViewById<TextView>(R.id.scan_action).text.toString())
    }

    @Test
    fun belnovelScanEndsAtTheLicenceGate() {
        // activated through the activation screen, which gives the user and the Belnovel organisation
        startServer()
        // activate returns the activation activity, and the next activity it started must be the
        // terms screen.
        assertEquals(TermsActivity::class.java.name, shadowOf(activate()).peekNextStartedActivity()?.component?.className)
        setUp()
        BelnovelMeterStandIn.install(app, "Contour7830H", "D0:5F:B8:1A:20:C3", UUID.fromString("00001808-0000-1000-8000-00805f9b34fb"))
        // The saved CONTOUR_NEXT_ONE meter has no address.
        saveMeter(app, Meter.Type.CONTOUR_NEXT_ONE, null)

        val activity = scan()
        waitFor { clockRuns(); shows(activity.window.decorView, app.getString(R.string.scan_error_couldnt_connect)) }
        // the Belnovel user was made on the (stand-in) Belnovel server, and the meter found, but the SDK refused
        assertTrue(koin<IBelnovelService>().isSessionUserSet())
        // The SDK's refusal shows up only in the log, because the screen shows just the generic
        // couldn't-connect text.
        assertTrue(ShadowLog.getLogsForTag("Belnovel").any { "PackageAccessException" in it.msg })
    }
}
