/*
 * Shows a full-height bottom sheet that asks the user to confirm going ahead without device
 * security. The confirm button calls the view model, and its finish side effect notifies the host
 * through SecurityConfirmationListener and then collapses the sheet. The sheet is closed by
 * collapsing it, either from the close button or after the side effect. bottomSheetCallback turns
 * a collapsed or hidden state into dismiss(). The callback is registered in onCreateDialog and
 * removed in onDismiss, and the host context must implement the listener before onAttach runs.
 */
package com.galtavo.gdmhealth.hub

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.databinding.FragmentSecurityConfirmationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.orbitmvi.orbit.viewmodel.observe

@Suppress("TooManyFunctions")
internal class SecurityConfirmationFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "fragment_security_confirmation"

        /**
         * Creates a new instance of the fragment.
         */
        fun newInstance() = SecurityConfirmationFragment()
    }

    /**
     * Contract for the host. onAttach casts the attaching context to it, so a host that does not
     * implement it causes a ClassCastException.
     */
    interface SecurityConfirmationListener {
        fun onSecurityConfirmed()
    }

    private lateinit var securityConfirmationListener: SecurityConfirmationListener
    private lateinit var fragmentBinding: FragmentSecurityConfirmationBinding
    private val viewModel by viewModel<SecurityConfirmationViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        securityConfirmationListener = context as SecurityConfirmationListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {

            // The binding is inflated and set straight on the dialog. getBottomSheetBehavior reads
            // the parent of its root, so it only works after setContentView.
            fragmentBinding = FragmentSecurityConfirmationBinding.inflate(
                LayoutInflater.from(requireContext())
            )
            setContentView(fragmentBinding.root)
            val bottomSheetBehavior = getBottomSheetBehavior()
            bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
            // With a peek height of 0 the collapsed state shows nothing. Collapsing therefore
            // works as closing, and the callback turns it into a dismiss.
            bottomSheetBehavior?.peekHeight = 0

            // Once shown, the sheet container is stretched to full height and expanded, so it
            // opens fully rather than at the peek height.
            setOnShowListener {
                val sheet = (it as BottomSheetDialog)
                    .findViewById<View>(R.id.design_bottom_sheet)
                sheet?.let { parent ->
                    val behavior = BottomSheetBehavior.from(parent)
                    matchParentHeight(parent)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            fragmentBinding.securityConfirmationClose.setOnClickListener {
                // The sheet is closed by collapsing it, which reaches dismiss() through
                // bottomSheetCallback.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            fragmentBinding.confirm.setOnClickListener {
                viewModel.confirmUnsecure()
            }

            // Side effects are collected against this fragment's lifecycle and handed to
            // handleSideEffect.
            viewModel.observe(this@SecurityConfirmationFragment, sideEffect =
                ::handleSideEffect)
        }

    override fun onDismiss(dialog: DialogInterface) {
        // Unregisters the callback so the behavior no longer calls dismiss() on this fragment
        // after it closes.
        getBottomSheetBehavior()?.removeBottomSheetCallback(bottomSheetCallback)
        super.onDismiss(dialog)
    }

    private fun handleSideEffect(sideEffect: SecurityConfirmationFinishSideEffect) {
        when (sideEffect) {
            SecurityConfirmationFinishSideEffect -> {
                securityConfirmationListener.onSecurityConfirmed()
                // The host is notified first, and the collapse then dismisses the sheet through
                // the callback.
                getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Takes the behavior from the CoordinatorLayout params of the sheet view wrapping the binding
     * root. If there is none it logs and returns null, which is why callers use safe calls.
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<*>? =
        ((fragmentBinding.root.parent as View).layoutParams
            as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>?
            ?: run {
            GdmLog.e(TAG, "Could not retrieve BottomSheetBehavior")
            null
        }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Collapsed and hidden are both treated as closed.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                newState == BottomSheetBehavior.STATE_HIDDEN
            ) {
                dismiss()
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Not in use, required by abstract class
        }
    }

    private fun matchParentHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params again makes the view request a new layout with the new height.
        bottomSheet.layoutParams = layoutParams
    }
}
