/*
 * Activates through the activation screen against the local server, which is started before each
 * test. It checks what a good code stores and that a wrong PIN stores nothing. A good code leads
 * on to the terms screen, and its full sync fills in the local trustomer, messages and readings.
 */
package com.galtavo.gdmhealth.hub.activation

import android.view.View
import android.widget.EditText
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.hub.TermsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Activation from the activation screen against the server stand-in (stubs/standin/server/example-data.json). */
class ActivationTest : AppTest() {
    @Before
    fun setUp() = startServer()

    /**
     * Types the code and submits it at once. The screen is returned so the test can inspect what
     * it shows and what it starts.
     */
    private fun submit(code: String) = Robolectric.buildActivity(ActivateActivity::class.java).setup().get().also {
        it.findViewById<EditText>(R.id.activate_code).setText(code)
        it.findViewById<View>(R.id.activate_submit).performClick()
    }

    @Test
    fun goodCodeActivatesAndFullSyncBringsTheRecord() {
        // Region A (the UK service), clinic rv7k2, PIN 4829
        val activity = submit("ARV7K24829")
        // peekNextStartedActivity leaves the intent queued. Activation counts as complete once the
        // terms screen has been started.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == TermsActivity::class.java.name }

        assertTrue(koin<IGdmPreferences>().isActivated)
        val repository = koin<IDataRepository>()
        assertEquals("Riverside and Harbour Maternity Services", repository.trustomerLocally.blockingGet().name)
        // The two messages are the ones the server holds for this patient.
        assertEquals(2, repository.fetchAllMessagesLocally().blockingGet().size)
        // Banded by the server from the "other" thresholds: 5.1 before breakfast (3.5 to 5.3), 8.4 after (high 7.8)
        assertEquals(listOf(8.4f to "HIGH", 5.1f to "NORMAL"), repository.fetchAllNonControlReadingsLocally().blockingGet()
            .map { it.value to it.banding.band.name })
    }

    @Test
    fun wrongPinShowsTheError() {
        val activity = submit("ARV7K20000")
        waitFor { shows(activity.window.decorView, app.getString(R.string.activate_error_failedcode)) }
        assertFalse(koin<IGdmPreferences>().isActivated)
        // No screen is started after a failed activation.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }
}
