/*
 * Shows a terms-of-use or notice-to-patient document as HTML and lets the user accept it. start()
 * builds the Intent, and the AgreementType extra it carries is handed to the Koin-provided
 * TermsViewModel. onCreate observes the view model, which sends states to render() and side
 * effects to handleSideEffects(). The accept button calls the view model's save methods, and the
 * close paths here go through onBackPressed().
 */
package com.galtavo.gdmhealth.hub

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.annotation.VisibleForTesting
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.util.mvi.BaseVMActivity
import com.galtavo.gdmhealth.databinding.ActivityTermsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.orbitmvi.orbit.viewmodel.observe

class TermsActivity : BaseVMActivity<TermsViewModel>() {
    companion object {
        /**
         * start() and the viewModel delegate must use the same key, or the extra is not found.
         */
        private const val agreementTypeKey = "AGREEMENT_TYPE"
        /**
         * Only builds the Intent, so the caller must still pass it to startActivity.
         */
        fun start(context: Context, agreementType: AgreementType) =
            Intent(context, TermsActivity::class.java).apply {
                putExtra(agreementTypeKey, agreementType)
            }
    }

    private lateinit var binding: ActivityTermsBinding

    // The agreement type passed via start() is handed to the view model as a parameter
    override val viewModel: TermsViewModel by viewModel {
        // Launching without the extra from start() makes the !! or the cast throw.
        parametersOf(intent.extras!!.getSerializable(agreementTypeKey) as AgreementType)
    }

    @VisibleForTesting
    fun handleSideEffects(sideEffect: TermsSideEffect) {
        when (sideEffect) {
            TermsSideEffect.Finish, TermsSideEffect.AutomaticTerms -> {
                onBackPressed()
                // AutomaticTerms closes this screen, then opens a new one for AUTOMATIC.
                if (sideEffect == TermsSideEffect.AutomaticTerms) startActivity(start(this, AgreementType.AUTOMATIC))
            }
            TermsSideEffect.Error -> {
                // Hiding the footer leaves nothing to accept after an error.
                binding.termsContent.setText(R.string.terms_error)
                binding.termsFooter.visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        finish()
        // The close animation lives here, so this class closes the screen through this method
        // rather than finish().
        overridePendingTransition(R.anim.fade_to_foreground, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsBinding.inflate(layoutInflater)

        binding.termsToolbarClose.setOnClickListener {
            onBackPressed()
        }

        setContentView(binding.root)
        viewModel.observe(this, { state ->
            render(state)
        }, { state ->
            handleSideEffects(state)
        })
    }

    private fun showTermsHtml(terms: String) {
        // The flags overload of fromHtml exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.termsContent.apply { text = Html.fromHtml(terms, Html.FROM_HTML_MODE_LEGACY) }
        } else {
            binding.termsContent.apply { text = Html.fromHtml(terms) }
        }
    }

    @VisibleForTesting
    fun render(state: TermsState) {
        when (state) {
            is TermsState.NoticeToPatient -> {
                showTermsHtml(state.content)
                binding.termsToolbarTitle.setText(R.string.terms_ntp_toolbar_title)
                // An accepted document hides the footer, and otherwise accept saves the notice.
                if (state.accepted) binding.termsFooter.visibility = View.GONE
                else binding.termsFooterAccept.setOnClickListener { viewModel.saveNoticeToPatient() }
            }
            is TermsState.Terms -> {
                showTermsHtml(state.content)
                binding.termsToolbarTitle.setText(R.string.terms_tou_toolbar_title)
                if (state.accepted) binding.termsFooter.visibility = View.GONE
                else binding.termsFooterAccept.setOnClickListener { viewModel.saveTermsOfUse() }
            }
            is TermsState.NoTerms -> { }
        }
    }
}
