/*
 * Shows a frameless, non-cancelable dialog that lists one target range per prandial tag, taken
 * from DiaryTargetRangeState. The Koin-provided view model is observed so that each new state goes
 * to render and each side effect goes to handleSideEffects. The binding is created in onCreateView
 * and cleared in onDestroyView. The close button dismisses the dialog.
 */
package com.galtavo.gdmhealth.diary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.databinding.DialogDiaryTargetRangeBinding
import com.galtavo.gdmhealth.readings.model.PrandialTag
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.orbitmvi.orbit.viewmodel.observe

class DiaryTargetRangeDialog : DialogFragment() {

    val viewModel: DiaryTargetRangeViewModel by viewModel()

    private var _binding: DialogDiaryTargetRangeBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    companion object {
        const val TAG: String = "DiaryTargetRangeDialog"

        /**
         * Attaches an empty arguments Bundle. Nothing in this class reads from it.
         */
        fun newInstance() : DiaryTargetRangeDialog {
            val args = Bundle()
            val fragment = DiaryTargetRangeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's dialog style without the default frame. It runs in onCreate, before
        // the dialog itself is built.
        setStyle(STYLE_NO_FRAME, R.style.GlobalDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside taps will not dismiss the dialog, so dismissal goes through the
        // close button.
        this.isCancelable = false
        _binding = DialogDiaryTargetRangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener(this::onCloseClicked)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // callbacks never reach the binding after it is nulled.
        viewModel.observe(viewLifecycleOwner, ::render, ::handleSideEffects)
    }

    fun handleSideEffects(sideEffect: DiaryTargetRangeSideEffect) {
        when (sideEffect) {
            DiaryTargetRangeSideEffect.Snackbar -> {
                // The Snackbar effect always shows the generic unknown-error text, anchored on the
                // container view.
                Snackbar.make(binding.container, R.string.error_unknown, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    fun render(state: DiaryTargetRangeState) {
        binding.apply {
            // A tag missing from the map gives null, which shows as empty text. For example, an
            // empty map leaves all seven fields blank.
            state.targetRanges.apply {
                beforeBreakfast.setText(get(PrandialTag.BEFORE_BREAKFAST))
                afterBreakfast.setText(get(PrandialTag.AFTER_BREAKFAST))
                beforeLunch.setText(get(PrandialTag.BEFORE_LUNCH))
                afterLunch.setText(get(PrandialTag.AFTER_LUNCH))
                beforeDinner.setText(get(PrandialTag.BEFORE_DINNER))
                afterDinner.setText(get(PrandialTag.AFTER_DINNER))
                other.setText(get(PrandialTag.OTHER))
            }
        }
    }

    // region callbacks

    private fun onCloseClicked(view: View) {
        dismiss()
    }
    // endregion
}
