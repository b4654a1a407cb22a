/*
 * Runs the device activation screen: the submit button sends the trimmed code field to
 * ActivateViewModel.activate, and the fragment then reacts to what the view model emits. States
 * toggle the loader and the submit button. Side effects either show an error snackbar or record an
 * analytics event and swap this activity for TermsActivity. The binding is set in onViewCreated
 * before observing starts, because both render and showError read it.
 */
package com.galtavo.gdmhealth.hub.activation

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.util.ActivationCodeTextWatcher
import com.galtavo.gdmhealth.common.util.BaseFragment
import com.galtavo.gdmhealth.common.util.DebouncedOnClickListener
import com.galtavo.gdmhealth.databinding.FragmentActivateBinding
import com.galtavo.gdmhealth.hub.AgreementType
import com.galtavo.gdmhealth.hub.TermsActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.orbitmvi.orbit.viewmodel.observe

class ActivateFragment : BaseFragment(R.layout.fragment_activate) {
    /**
     * Assigned in onViewCreated; reading it earlier throws, so render and showError rely on
     * observation starting only after the bind.
     */
    private lateinit var fragmentBinding: FragmentActivateBinding
    private val viewModel by viewModel<ActivateViewModel>()

    private fun handleSideEffect(sideEffect: ActivateSideEffect) {
        when (sideEffect) {
            is ActivateSideEffect.Error -> showError(sideEffect.errorMessage)
            ActivateSideEffect.OpenTerms -> {
                analytics.value.record(GdmAnalytics.Event.DEVICE_ACTIVATED)
                // The current activity is finished before TermsActivity starts, so backing out of
                // the terms screen does not return here.
                requireActivity().finish()
                requireActivity().startActivity(TermsActivity.start(requireContext(), AgreementType.AUTOMATIC))
                // Applied right after startActivity so the slide animation replaces the default
                // transition.
                requireActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            }
        }
    }

    private fun onCancelClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun render(state: ActivateState) {
        when (state) {
            ActivateState.ShowLoader -> {
                // Disabled while loading so another activation cannot be submitted before
                // HideLoader arrives.
                fragmentBinding.activateSubmit.isEnabled = false
                fragmentBinding.activateLoader.visibility = View.VISIBLE
            }
            ActivateState.HideLoader -> {
                fragmentBinding.activateSubmit.isEnabled = true
                fragmentBinding.activateLoader.visibility = View.GONE
            }
        }
    }

    private fun showError(@StringRes messageId: Int) {
        Snackbar.make(fragmentBinding.activateContainer, messageId, Snackbar.LENGTH_SHORT).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBinding = FragmentActivateBinding.bind(view)
        fragmentBinding.activateCancel.setOnClickListener(::onCancelClicked)
        fragmentBinding.activateSubmit.setOnClickListener(object : DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View?) {
                // Surrounding whitespace is trimmed; an empty field still goes to the view model
                // as an empty string.
                val serial = fragmentBinding.activateCode.text.toString().trim()
                viewModel.activate(serial)
            }
        })
        with(fragmentBinding.activateCode) {
            // Upper-case characters shown as a visible password, without suggestions
            inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            filters = ActivationCodeTextWatcher.getInputFilters()
            customSelectionActionModeCallback = ActivationCodeTextWatcher.getActionModeCallback()
            addTextChangedListener(ActivationCodeTextWatcher(this))
        }
        // Tied to viewLifecycleOwner, so rendering and side effects stop once the view is
        // destroyed.
        viewModel.observe(viewLifecycleOwner, ::render, sideEffect = ::handleSideEffect)
    }

    companion object {
        const val TAG: String = "fragment_activate"
    }
}
