/*
 * Runs the messages list and the call-back screen against the local server after activation. It
 * checks that a confirmation, a call-back request and its cancellation reach the server and come
 * back stored as SYNCED. Views are found by their shown text and climbed to their row. Every
 * result is polled, because the uploads finish asynchronously.
 */
package com.galtavo.gdmhealth.messages

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.messages.model.Message
import com.galtavo.gdmhealth.messages.model.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

/** Messages and call-backs against the server stand-in (its two messages for the patient in example-data.json). */
class MessagesTest : AppTest() {
    @Before
    fun setUp() {
        startServer()
        activate()
    }

    private fun stored(): List<Message> = koin<IDataRepository>().fetchAllMessagesLocally().blockingGet()

    /**
     * Keeps only call-back messages, so the checks ignore the two messages the activation synced.
     */
    private fun callbacks() = stored().filter { it.messageType.type == MessageType.Type.CALLBACK }

    /**
     * Only shown views match, so a hidden copy of the same text is not found.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun requestCallback(): CallbackActivity {
        val screen = Robolectric.buildActivity(CallbackActivity::class.java).setup().get()
        val button = screen.findViewById<View>(R.id.callme_button)
        waitFor { button.isEnabled }
        button.performClick()
        // singleOrNull gives null when there are no call-backs or more than one. The wait
        // therefore ends only when exactly one exists and it is synced.
        waitFor { callbacks().singleOrNull()?.status == SyncStatus.SYNCED }
        return screen
    }

    @Test
    fun theListShowsTheMessagesAndConfirmingOneSyncsIt() {
        val list = Robolectric.buildActivity(MessagesActivity::class.java).setup().get().findViewById<View>(R.id.messages_list)
        val dosage = "Please increase your evening Humulin I to 8 units from tonight."
        waitFor { find(list, dosage) != null && find(list, "Tell us how the app is working for you.") != null }

        var row = find(list, dosage)!!
        // Climbs from the message text to its row container, so that this message's confirm button
        // is tapped and not another's.
        while (row.id != R.id.item_message_container) row = row.parent as View
        row.findViewById<View>(R.id.item_message_buttons_confirm).performClick()
        // stored as the server's copy of the PATCH, confirmed
        waitFor { stored().any { it.content == dosage && it.status == SyncStatus.SYNCED && !it.confirmed.isNullOrEmpty() } }
        // The row's buttons are expected to hide once the message is confirmed.
        waitFor { !row.findViewById<View>(R.id.item_message_buttons).isShown }
    }

    @Test
    fun aCallbackIsRequested() {
        val screen = requestCallback()
        // the server's copy replaces the local one
        assertFalse(callbacks().single().uuid.startsWith("local"))
        assertEquals("Callback Request", callbacks().single().content)
        waitFor { screen.findViewById<View>(R.id.callme_requested_container).isShown }
        waitFor { find(screen.window.decorView, "01632 960 418") != null }
    }

    @Test
    fun aRequestedCallbackIsCancelled() {
        requestCallback()
        // A new screen is opened after the request, so it loads in the requested state, which
        // shows the cancel control.
        val screen = Robolectric.buildActivity(CallbackActivity::class.java).setup().get()
        val cancel = screen.findViewById<View>(R.id.callme_requested_cancel)
        waitFor { cancel.isShown }
        // Cancelling asks for confirmation in an alert. Its positive button confirms the
        // cancellation, and the screen then finishes.
        cancel.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        // stored as the server's copy of the PATCH, cancelled
        waitFor { callbacks().single().status == SyncStatus.SYNCED }
        assertTrue(callbacks().single().cancelled.isNotEmpty())
    }
}
