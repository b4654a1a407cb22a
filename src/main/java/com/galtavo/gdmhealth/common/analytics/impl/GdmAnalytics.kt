/*
 * Sends app usage events to Countly through its shared instance, which init configures from the
 * app key and server URL held in preferences. Each recorded event goes out under its enum key,
 * with an optional normalized suffix, together with a segmentation map rebuilt from preferences at
 * that moment. If init never ran, or skipped setup because the key or URL was empty, every record
 * call does nothing, because recording first checks that Countly is initialized.
 */
package com.galtavo.gdmhealth.common.analytics.impl

import android.app.Application
import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import java.util.Locale
import ly.count.android.sdk.Countly
import ly.count.android.sdk.CountlyConfig
import ly.count.android.sdk.DeviceId

open class GdmAnalytics(private val preferences: IGdmPreferences) : IGdmAnalytics {

    companion object {
        private val TAG: String = "GdmAnalytics"
        /**
         * A fresh map is built on each call, so a changed trustomer name shows up on the next
         * recorded event.
         */
        fun segmentation(preferences: IGdmPreferences): Map<String, String> {
            val segmentation = mapOf(
                Segmentation.TRUSTOMER.key to preferences.trustomerName,
                Segmentation.OS.key to "Android",
                Segmentation.VERSION.key to "Android 20.1.26"
            )
            return segmentation
        }
    }

    enum class Segmentation(val key: String) {
        TRUSTOMER("Trustomer"),
        OS("OS"),
        VERSION("Version")
    }

    /**
     * Each key is the event name sent to Countly; recordWithSuffix appends a suffix to it.
     */
    enum class Event(val key: String) {
        DEVICE_ACTIVATED("device_activated"),
        REQUESTED_CALLBACK("requested_callback"),
        CANCELED_CALLBACK("canceled_callback"),
        FAB_BUTTON_TAPPED("fab_button_tapped"),
        TAKE_READING_HUB_BUTTON_TAPPED("take_reading_hub_button_tapped"),
        REQUEST_CALLBACK_HUB_BUTTON_TAPPED("request_callback_hub_button_tapped"),
        VIEWED_MESSAGES("viewed_messages"),
        CONFIRMED_MESSAGE("confirmed_message"),
        REQUESTED_MESSAGE_CALLBACK("requested_message_callback"),
        MY_METER_MENU_ITEM_TAPPED("my_meter_menu_item_tapped"),
        ABOUT_MENU_ITEM_TAPPED("about_menu_item_tapped"),
        INTRO_MENU_ITEM_TAPPED("intro_menu_item_tapped"),
        PATIENT_HELP_MENU_ITEM_TAPPED("patient_help_menu_item_tapped"),
        TROUBLESHOOTING_MENU_ITEM_TAPPED("troubleshooting_menu_item_tapped"),
        TERMS_OF_USE_MENU_ITEM_TAPPED("terms_of_use_menu_item_tapped"),
        PATIENT_NOTICE_MENU_ITEM_TAPPED("patient_notice_menu_item_tapped"),
        CONSENT_MENU_ITEM_TAPPED("consent_menu_item_tapped"),
        CLOSED_NEW_READING("closed_new_reading"),
        TAKE_MANUAL_READING("take_manual_reading"),
        SCAN_FOR_NEW_READINGS("scan_for_new_readings"),
        SCANNING_TIMED_OUT("scanning_timed_out"),
        FOUND_NEW_METER_READINGS("found_new_meter_readings"),
        DID_NOT_FIND_NEW_METER_READINGS("did_not_find_new_meter_readings"),
        CANCELED_READING_TAGGING("canceled_reading_tagging"),
        ADDED_MEDICATION("added_medication"),
        ADDED_COMMENT("added_comment"),
        SUBMITTED_READING("submitted_reading"),
        VIEWED_MY_READINGS("viewed_my_readings"),
        VIEWED_READING_DETAILS("viewed_reading_details"),
        VIEWED_DIARY("viewed_diary"),
        FILTERED_READINGS("filtered_readings"),
        METER_MATCHES_DEVICE_READING("meter_matches_device_reading"),
        VIEWED_ARTICLE("viewed_article")
    }

    /**
     * Events are dropped silently while Countly is uninitialized, and each call counts as one
     * occurrence.
     */
    private fun recordEvent2(name: String) {
        if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance().events().recordEvent(name, segmentation(preferences), 1)
        }
    }

    override fun init(application: Application) {
        val trustomerCountlyAppKey = preferences.trustomerCountlyAppKey
        val trustomerCountlyUrl = preferences.trustomerCountlyUrl
        // Both values must be non-null and non-empty; otherwise Countly is never initialized and
        // recording stays disabled.
        if (!trustomerCountlyAppKey.isNullOrEmpty() && !trustomerCountlyUrl.isNullOrEmpty()) {
            val config = CountlyConfig(application, trustomerCountlyAppKey, trustomerCountlyUrl)

            config.setLoggingEnabled(false)
            config.setIdMode(DeviceId.Type.OPEN_UDID)
            config.setAutoTrackingUseShortName(true)
            config.setDisableLocation()

            //enable require consent
            config.setRequiresConsent(true)
            //Init Countly and add crashes category consent
            Countly.sharedInstance().init(config)
            // Crash reporting gets consent on every successful setup, whatever the user's
            // analytics choice.
            Countly.sharedInstance().consent().giveConsent(arrayOf("crashes"))
            // add the rest of the consent for the rest of the features
            val otherFeatures = arrayOf("sessions", "events", "views", "users")
            // The other four features follow the stored analytics consent flag, which this class
            // reads only here during init.
            Countly.sharedInstance().consent().setConsent(otherFeatures, preferences.isAnalyticsConsentGiven)

        }
    }

    override fun record(event: GdmAnalytics.Event) {
        recordEvent2(event.key)
    }

    override fun recordWithSuffix(event: GdmAnalytics.Event, suffix: String) {
        // Only spaces are replaced, and Locale.ROOT keeps the lowercasing the same on every device
        // locale; for example, VIEWED_ARTICLE with the suffix "Blood Sugar" records
        // "viewed_article_blood_sugar".
        recordEvent2(event.key + "_" + suffix.replace(" ", "_").lowercase(Locale.ROOT))
    }

}
