/*
 * Robolectric tests of the feedback survey, run against StandinServer. The first test opens the
 * survey from the hub's popup and answers both pages. It checks that the answers were posted and
 * that the next full sync brings the FEEDBACK message back confirmed, after which the hub's popup
 * moves on to the security recommendation. The second test stops the server between the two pages
 * and expects a network error, a hidden closing view and a still unconfirmed message. Both tests
 * call startServer() and then activate() before building any activity.
 */
package com.galtavo.gdmhealth.survey

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.hub.HubActivity
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.messages.model.MessageType
import com.galtavo.gdmhealth.meters.clockRuns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.StandinServer

/** The feedback survey that the clinic asks for (the FEEDBACK message of stubs/standin/server/example-data.json). */
class SurveyTest : AppTest() {
    /**
     * Gives null while the popup container is not VISIBLE, so a comparison with a title fails
     * instead of reading text left in a hidden popup.
     */
    private fun popupTitle(hub: HubActivity) = hub.findViewById<TextView>(R.id.hub_popup_title).text.toString()
        .takeIf { hub.findViewById<View>(R.id.hub_popup_container).visibility == View.VISIBLE }

    /**
     * Child order need not follow page order, so a page is picked by the number its survey_title
     * ends with. The leading space stops page 1 from matching a title ending in 11, and single
     * throws unless exactly one page matches.
     */
    private fun ViewPager.page(n: Int) = (0 until childCount).map { getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.survey_title).text.endsWith(" $n") }

    @Test
    fun surveyFromTheHubIsAnsweredAndItsMessageConfirmed() {
        startServer()
        activate()
        koin<IGdmPreferences>().isAnalyticsConsentSeen = true

        // the feedback request comes first, even before the unsecured phone's
        val hub = Robolectric.buildActivity(HubActivity::class.java).setup().get()
        // The popup is read only once the hub shows its sync-success text, that is, after the
        // first sync against the server.
        waitFor { shows(hub.window.decorView, app.getString(R.string.hub_sync_success)) }
        assertEquals(app.getString(R.string.hub_warning_feedback_title), popupTitle(hub))
        hub.findViewById<View>(R.id.hub_popup_button).performClick()
        val next = shadowOf(hub).nextStartedActivity.also { assertEquals(SurveyActivity::class.java.name, it.component?.className) }

        val survey = Robolectric.buildActivity(SurveyActivity::class.java, next).setup().get()
        val pager = survey.findViewById<ViewPager>(R.id.survey_pager)
        // The pages appear asynchronously, so the test waits until the pager holds both of them.
        waitFor { pager.childCount == 2 }
        assertEquals("How easy is it to record a reading?", pager.page(1).findViewById<TextView>(R.id.survey_question).text)
        // The log text from while the block runs is what the POST check below searches. Its
        // pattern "-> 20" lets any status such as 200 or 201 pass.
        val log = serverLog {
            pager.page(1).findViewById<View>(R.id.survey_next).performClick()
            pager.page(2).findViewById<View>(R.id.survey_next).performClick()
            waitFor { survey.findViewById<View>(R.id.survey_feedback).visibility == View.VISIBLE }
        }
        // the answers reached the server
        assertTrue(Regex("POST https://\\S+/survey/\\S+/answer -> 20").containsMatchIn(log))

        // the server took the confirmation: the next sync brings the message back confirmed
        val repository = koin<IDataRepository>()
        repository.fullSync().blockingAwait()
        val feedback = repository.fetchAllMessagesLocally().blockingGet().single { it.messageType.type == MessageType.Type.FEEDBACK }
        assertFalse(feedback.confirmed.isNullOrBlank())
        assertEquals(SyncStatus.SYNCED, feedback.status)
        // After the confirmed sync the hub is asked to update, and its popup is expected to move
        // past the feedback request to the security recommendation.
        hub.presenter.requestUiUpdate()
        waitFor { popupTitle(hub) == app.getString(R.string.hub_warning_security_recommended_title) }
    }

    @Test
    fun answersThatCannotBeSentKeepTheSurveyOpenAndItsMessageUnconfirmed() {
        startServer()
        activate()
        val survey = Robolectric.buildActivity(SurveyActivity::class.java).setup().get()
        val pager = survey.findViewById<ViewPager>(R.id.survey_pager)
        waitFor { pager.childCount == 2 }
        pager.page(1).findViewById<View>(R.id.survey_next).performClick()
        StandinServer.stop() // the phone loses its connection
        pager.page(2).findViewById<View>(R.id.survey_next).performClick()
        waitFor { clockRuns(); shows(survey.window.decorView, app.getString(R.string.error_network)) }
        // A failed send must leave the survey open, with its closing feedback view still hidden.
        assertTrue(survey.findViewById<View>(R.id.survey_feedback).visibility != View.VISIBLE)
        assertTrue(koin<IDataRepository>().fetchAllMessagesLocally().blockingGet()
            .single { it.messageType.type == MessageType.Type.FEEDBACK }.confirmed.isNullOrBlank())
    }
}
