/*
 * Exercises the hub and the screens its drawer starts, on a device that is not activated and with
 * no local server running. A drawer screen is reached by tapping its item, taking the intent the
 * hub started and building that activity with it. Warnings are read from the hub's popup. The
 * upgrade check reads a Remote Config value that a test sets and that is cleared after every test.
 */
package com.galtavo.gdmhealth.hub

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.BuildConfig
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The hub and the screens of its drawer, on a device that is not activated yet. */
class HubTest : AppTest() {
    /**
     * Clears the Remote Config server values after every test, so a value set by one test cannot
     * reach the next.
     */
    @After
    fun clearRemoteConfig() = Firebase.remoteConfig.serverValues.clear()

    private fun hub() = Robolectric.buildActivity(HubActivity::class.java).setup().get()

    /** Taps a drawer item of the hub and opens the screen it starts. */
    private fun fromDrawer(item: Int): Activity {
        // A fresh hub is built on each call, so a second visit to a screen starts only from what
        // is stored in preferences.
        val hub = hub()
        hub.findViewById<View>(item).performClick()
        val next = shadowOf(hub).nextStartedActivity
        // The activity named in the started intent is loaded by reflection and built with that
        // same intent, so its extras reach the screen. The cast is unchecked because Class.forName
        // gives a Class of unknown type.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    /**
     * Gives the popup's title, or null when the popup container is not visible, so a hidden popup
     * can be asserted as null.
     */
    private fun popupTitle(hub: Activity) = hub.findViewById<TextView>(R.id.hub_popup_title).text.toString()
        .takeIf { hub.findViewById<View>(R.id.hub_popup_container).visibility == View.VISIBLE }

    @Test
    fun consentChoiceIsSaved() {
        val consent = fromDrawer(R.id.drawer_privacy_consent)
        val switch = consent.findViewById<SwitchCompat>(R.id.consent_footer_switch)
        assertTrue(switch.isChecked) // on by default at the first visit
        // Turning the switch off and saving should finish the screen, mark the consent as seen and
        // store it as not given.
        switch.performClick()
        consent.findViewById<View>(R.id.consent_footer_save).performClick()

        val preferences = koin<IGdmPreferences>()
        assertTrue(consent.isFinishing && preferences.isAnalyticsConsentSeen)
        assertFalse(preferences.isAnalyticsConsentGiven)
        // a later visit shows the saved choice
        assertFalse(fromDrawer(R.id.drawer_privacy_consent).findViewById<SwitchCompat>(R.id.consent_footer_switch).isChecked)
    }

    @Test
    fun aboutShowsTheVersion() {
        val about = fromDrawer(R.id.drawer_info_about)
        assertEquals(app.getString(R.string.about_version, BuildConfig.VERSION_NAME),
            about.findViewById<TextView>(R.id.about_lot_text).text.toString())
    }

    @Test
    fun troubleshootingShowsItsPage() {
        val text = fromDrawer(R.id.drawer_info_trouble).findViewById<TextView>(R.id.troubleshoot_content).text.toString()
        // No "<" in the shown text means the page's markup was rendered rather than shown as
        // source. The text itself is the assertion's failure message.
        assertTrue(text, text.startsWith("My meter will not connect\n") && !text.contains("<"))
    }

    @Test
    fun newerConfiguredMinimumShowsTheUpgradeDialog() {
        val store = "https://play.google.com/store/apps/details?id=com.galtavo.gdmhealth"
        // A configured minimum version with force_update on is expected to show an upgrade dialog
        // that cannot be cancelled and whose button opens the configured store address.
        Firebase.remoteConfig.serverValues["dbm_config"] = """{"android_config": {"app_store_url": "$store",
            "minimum_version": "20.2.0", "force_update": "true"}}"""
        val hub = hub()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(app.getString(R.string.update_app_title, app.getString(R.string.app_name)),
            dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(R.id.updateButton).performClick()
        // Intents are compared through their URI form because Intent does not override equals; the
        // URI form covers both the action and the data.
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse(store)).toUri(0),
            shadowOf(hub).nextStartedActivity.toUri(0))
    }

    @Test
    fun warningsFollowTheirPriority() {
        val hub = hub() as HubActivity
        val preferences = koin<IGdmPreferences>()
        // an unsecured phone is asked to be protected before the app is activated
        waitFor { popupTitle(hub) == app.getString(R.string.hub_warning_security_recommended_title) }

        // The preference is set first, then onSecurityConfirmed is called so the hub re-reads it.
        // Activation is the next warning in priority.
        preferences.setIgnoreDeviceSecurity()
        hub.onSecurityConfirmed()
        waitFor { popupTitle(hub) == app.getString(R.string.hub_warning_activate_title) }

        // a closed record hides every warning below security
        preferences.setRecordOpened(false)
        // Called again only so that the hub re-reads preferences after the record is marked
        // closed.
        hub.onSecurityConfirmed()
        waitFor { popupTitle(hub) == null }
    }

    @Test
    fun declineSheetOfTheSecurityWarningOutlivesARotation() {
        val controller = Robolectric.buildActivity(HubActivity::class.java).setup()
        waitFor { popupTitle(controller.get()) == app.getString(R.string.hub_warning_security_recommended_title) }
        controller.get().findViewById<View>(R.id.hub_popup_button_decline).performClick()
        // Idling the main looper lets the decline tap's fragment transaction commit before the
        // recreate. The restored fragment manager is then expected to hold the sheet under its
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag(SecurityConfirmationFragment.TAG))
    }
}
