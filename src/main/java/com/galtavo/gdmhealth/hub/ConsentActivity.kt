/*
 * Shows the analytics consent screen and stores the switch position in preferences only when save
 * is pressed. The switch starts on at the first visit and shows the stored choice afterwards,
 * because the seen flag is read before onCreate sets it. Close and back finish without saving,
 * with the same slide-down animation as save.
 */
package com.galtavo.gdmhealth.hub

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.common.util.BaseActivity
import com.galtavo.gdmhealth.databinding.ActivityConsentBinding
import org.koin.java.KoinJavaComponent

class ConsentActivity : BaseActivity() {

    private lateinit var binding: ActivityConsentBinding

    /**
     * Resolved through Koin on the first getPreferences call.
     */
    private val preferences: Lazy<IGdmPreferences> = KoinJavaComponent.inject(IGdmPreferences::class.java)

    private fun getPreferences() = preferences.value

    private fun onSaveClicked(view: View) {
        getPreferences().isAnalyticsConsentGiven = binding.consentFooterSwitch.isChecked
        finish()
        overridePendingTransition(R.anim.fade_to_foreground, R.anim.slide_down)
    }

    private fun onCloseClicked(view: View) {
        // Delegating to back means closing never writes the switch value.
        onBackPressed()
    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.fade_to_foreground, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding.consentContentIntro) {
            text =
                    SpannableStringBuilder()
                            .append(getString(R.string.consent_content_intro1))
                            .append(" ")
                            .apply {
                                val boldSpan = StyleSpan(Typeface.BOLD)
                                // Taking the length before appending limits the bold span to the
                                // second intro string, so the two spaces stay regular.
                                val spanStart = length
                                append(getString(R.string.consent_content_intro2))
                                setSpan(boldSpan, spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                            .append(" ")
                            .append(getString(R.string.consent_content_intro3))
        }
        if (getPreferences().isAnalyticsConsentSeen) {
            binding.consentFooterSwitch.isChecked = getPreferences().isAnalyticsConsentGiven
        } else {
            binding.consentFooterSwitch.isChecked = true
        }
        binding.consentFooterSave.setOnClickListener { onSaveClicked(it) }
        binding.consentToolbarClose.setOnClickListener { onCloseClicked(it) }

        // Set last so the check above still sees the previous value; moving it earlier would lose
        // the first-visit default of on.
        getPreferences().isAnalyticsConsentSeen = true
    }
}
