/*
 * Walks the terms of use and then the patient notice, starting from the hub's terms warning on an
 * activated device. It checks that the accepted versions are stored locally as unsynced and are
 * uploaded by the next full sync. A secure lock screen is set first, because an unsecured phone is
 * warned about security ahead of everything else.
 */
package com.galtavo.gdmhealth.hub

import android.app.KeyguardManager
import android.view.View
import android.widget.TextView
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.hub.model.SyncStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Terms of use and the patient notice through TermsViewModel (Orbit): its states reach TermsActivity's views and
 * its side effects close and reopen the screen.
 */
class TermsTest : AppTest() {
    private fun popupTitle(hub: HubActivity) = hub.findViewById<TextView>(R.id.hub_popup_title).text.toString()
        .takeIf { hub.findViewById<View>(R.id.hub_popup_container).visibility == View.VISIBLE }

    @Test
    fun termsAcceptedFromTheHubAreMarkedForSync() {
        startServer()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        activate("HB3M81736").also { // Harbour's patient, who has no messages
            shadowOf(it).nextStartedActivity // its own TermsActivity, passed over for the hub's
        }
        koin<IGdmPreferences>().isAnalyticsConsentSeen = true

        val hub = Robolectric.buildActivity(HubActivity::class.java).setup().get()
        // The terms warning is checked only after the hub reports a successful sync.
        waitFor { shows(hub.window.decorView, app.getString(R.string.hub_sync_success)) }
        assertEquals(app.getString(R.string.hub_warning_terms_title), popupTitle(hub))
        hub.findViewById<View>(R.id.hub_popup_button).performClick()

        var next = shadowOf(hub).nextStartedActivity // AUTOMATIC: the terms of use, then the notice
        for ((title, heading) in listOf(R.string.terms_tou_toolbar_title to "Terms of use",
            R.string.terms_ntp_toolbar_title to "Patient notice")) {
            // Each screen is built from the intent the previous one started. So accepting the
            // terms of use must start the notice, and accepting the notice must start nothing
            // further.
            val terms = Robolectric.buildActivity(TermsActivity::class.java, next).setup().get()
            waitFor { shows(terms.findViewById(R.id.terms_toolbar_title), app.getString(title)) }
            assertTrue(terms.findViewById<TextView>(R.id.terms_content).text.startsWith(heading + "\n"))
            terms.findViewById<View>(R.id.terms_footer_accept).performClick()
            waitFor { terms.isFinishing }
            next = shadowOf(terms).nextStartedActivity
        }
        assertNull(next)

        val repository = koin<IDataRepository>()
        // The accepted versions are stored at once, with a status of UNSYNCED until a sync uploads
        // them.
        assertEquals(listOf(3, 2, SyncStatus.UNSYNCED), repository.user.let {
            listOf(it.acceptedTermsOfUseVersion, it.acceptedPatientNoticeVersion, it.termsSyncStatus) })
        // The hub is asked to update so that it re-reads the stored acceptance; with the terms
        // accepted, the meter warning is expected next.
        hub.presenter.requestUiUpdate()
        waitFor { popupTitle(hub) == app.getString(R.string.hub_warning_meter_title) }
        // the next sync uploads the agreement
        repository.fullSync().blockingAwait()
        assertEquals(SyncStatus.SYNCED, repository.user.termsSyncStatus)
    }
}
