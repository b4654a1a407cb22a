/*
 * Screen where the user adds an optional comment to a reading. It uses a view model shared through
 * Koin's sharedViewModel, so state written here, such as enteredComment, lives in the same
 * instance that other screens resolve the same way. Each text edit is copied into that view model.
 * The finish button sends the trimmed comment as an intent. Three observers then react to what the
 * view model emits: view state, errors and navigation commands. MealDetailsScreenEnteredEvent is
 * sent last, after every listener and observer is in place.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.TextKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.util.showKeyboard
import com.galtavo.gdmhealth.databinding.FragmentAddReadingMealDetailsBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AddReadingMealDetailsFragment : Fragment(R.layout.fragment_add_reading_meal_details) {
    private val viewModel: AddReadingViewModel by sharedViewModel()
    private var _binding: FragmentAddReadingMealDetailsBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    private fun setButtonsEnabled(binding: FragmentAddReadingMealDetailsBinding, enabled: Boolean) {
        binding.addReadingFinish.isEnabled = enabled
        binding.addReadingBack.isEnabled = enabled
    }

    private fun showMealDetailsState(
        binding: FragmentAddReadingMealDetailsBinding,
        viewState: AddReadingMealDetailsViewState
    ) {
        // The label only changes to the "next" string while the flag is true; nothing here sets it
        // back.
        if (viewState.sendBloodGlucoseMeter) {
            binding.addReadingFinish.text = getString(R.string.add_info_next)
        }
        // When a saved comment exists, it is restored with the cursor at its end. Setting the text
        // also fires the TextWatcher, which writes the same value back into enteredComment. With
        // no comment, the keyboard opens only if the focus request succeeds.
        if (!viewState.comment.isNullOrBlank()) {
            binding.addReadingComment.setText(viewState.comment)
            binding.addReadingComment.setSelection(viewState.comment.length)
            binding.addReadingComment.requestFocus()
        } else if (binding.addReadingComment.requestFocus()) {
            binding.addReadingComment.showKeyboard()
        }
    }

    private fun showErrors(binding: FragmentAddReadingMealDetailsBinding, errors: ErrorViewState) {
        if (errors.saveError) {
            Snackbar.make(
                binding.root,
                getString(R.string.add_error_couldntsave),
                Snackbar.LENGTH_SHORT
            ).show()
        }
        if (errors.syncError) {
            // A sync error ends the whole activity, not just this screen.
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddReadingMealDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops this fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addReadingComment.apply {
            inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                    InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            keyListener = TextKeyListener.getInstance()
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Holds the raw, untrimmed text. Trimming happens only when finish is pressed.
                    viewModel.enteredComment = s.toString()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }

        // Any emission re-enables both buttons. Only meal-details states are drawn; other state
        // types are ignored.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            setButtonsEnabled(binding, true)
            @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
            when (viewState) {
                is AddReadingMealDetailsViewState -> showMealDetailsState(binding, viewState)
                else -> {}
            }
        }

        viewModel.errorState.observe(viewLifecycleOwner) { errors ->
            setButtonsEnabled(binding, true)

            showErrors(binding, errors)
        }

        // Only ManualInputConfirmationNavigation moves on to the confirmation destination; every
        // other command closes the activity.
        viewModel.navigationCommand.observe(viewLifecycleOwner) { navigation ->
            when (navigation) {
                is ManualInputConfirmationNavigation -> findNavController().navigate(R.id.addReadingConfirmationFragment)
                else -> requireActivity().finish()
            }
        }
        binding.addReadingBack.setOnClickListener {
            setButtonsEnabled(binding, true)
            findNavController().popBackStack()
        }
        binding.addReadingFinish.setOnClickListener {
            // The buttons stay disabled until a viewState or errorState emission re-enables them,
            // so repeated taps cannot send more events before then.
            setButtonsEnabled(binding, false)
            // A comment of only spaces is sent as "". Otherwise it is trimmed, so "  ate late "
            // becomes "ate late".
            when (binding.addReadingComment.text.toString().trim()) {
                "" ->  // comment is optional
                    viewModel.handleIntent(CommentEnteredEvent(""))
                else -> binding.addReadingComment.text?.let { comment ->
                    viewModel.handleIntent(CommentEnteredEvent(comment.toString().trim()))
                }
            }
        }
        // Sent after the observers are registered, so the view model's replies to this event reach
        // this fragment's observers.
        viewModel.handleIntent(MealDetailsScreenEnteredEvent)
    }
}
