/*
 * Shows the value step of adding a blood glucose reading: either a meter value to confirm, or a
 * value the user types in. User actions go to the activity-scoped AddReadingViewModel as intents.
 * The screen redraws from three LiveData streams: view state, error state and navigation commands.
 * onViewCreated sets up the observers and buttons first, then sends ManualReadingEvent or
 * MeterReadingEvent based on the arguments, so the states from that first intent reach this view.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.util.DecimalDigitsInputFilter
import com.galtavo.gdmhealth.common.util.hideKeyboard
import com.galtavo.gdmhealth.common.util.showKeyboard
import com.galtavo.gdmhealth.databinding.FragmentAddReadingValueBinding
import com.galtavo.gdmhealth.hub.model.Trustomer
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AddReadingValueFragment : Fragment(R.layout.fragment_add_reading_value) {

  /**
   * Koin scopes this view model to the host activity, so fragments of that activity that ask for
   * it the same way share its state.
   */
  private val viewModel: AddReadingViewModel by sharedViewModel(
    owner = { ViewModelOwner.from(requireActivity(), requireActivity()) }
  )

  private var binding: FragmentAddReadingValueBinding? = null

  /**
   * Throws if read before onCreateView or after onDestroyView, so only use it while the view
   * exists.
   */
  private val bindings get() = binding!!
  
  /**
   * Uses the _mmoll message for MMOL_L and the _mgdl message for any other unit.
   */
  private fun getErrorMessage(state: ErrorViewState) = when (state.displayUnits) {
    Trustomer.BloodGlucoseUnits.MMOL_L -> getString(R.string.error_message_value_missing_mmoll)
    else -> getString(R.string.error_message_value_missing_mgdl)
  }
  
  private fun bindViewState(state: AddReadingValueViewState) = with(bindings) {
    
    addReadingDescription.text = state.dateOfReading
    addUnit.text = state.displayUnits

    // A null reading clears the field. Otherwise the cursor moves past the last character, e.g.
    // "5.4" puts it at index 3.
    addReadingValue.apply {
      if (state.reading == null) {
        setText("")
      } else {
        setText(state.reading)
        setSelection(state.reading.length)
      }
    }

    // Meter values are shown read-only: the field is disabled and takes no typing. checkReading
    // turns the two buttons into a No/Yes confirmation and shows the prompt text.
    if (state.isMeterReading) {
      
      if (state.checkReading) {
        addReadingCancel.text = getString(R.string.add_no)
        addReadingNext.text = getString(R.string.add_yes)
        addText.visibility = View.VISIBLE
      } else {
        addReadingCancel.text = getString(R.string.add_info_close)
        addReadingNext.text = getString(R.string.add_info_next)
        addText.visibility = View.GONE
      }

      addReadingTitle.text = getString(R.string.add_value_title_meter)

      addReadingValue.apply {
        isEnabled = false
        inputType = InputType.TYPE_NULL
      }
      
    } else {
      
      addReadingCancel.apply {
        if (state.checkReading) {
          text = getString(R.string.add_info_back)
        } else {
          text = getString(R.string.add_info_close)
        }
      }
      addReadingNext.text = getString(R.string.add_info_next)
      
      addText.visibility = View.GONE
      
      addReadingTitle.text = getString(R.string.add_value_title_manual)
      
      addReadingValue.apply {
        // The filter limits the digits before and after the separator to the counts in the state.
        // The keyboard opens only if the field actually gets focus.
        filters = arrayOf(DecimalDigitsInputFilter(state.decimalDigits.preDecimalDigits, state.decimalDigits.postDecimalDigits))
        isEnabled = true
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        if (requestFocus()) showKeyboard()
      }

    }
  }
  
  /**
   * Each flag is checked on its own, so several set flags request several dialogs, in the order
   * missing, invalid, unlikely. The host must be an AddReadingActivity, or the cast throws.
   */
  private fun showErrors(state: ErrorViewState) {
    
    val activity = requireActivity() as AddReadingActivity
    
    if (state.missingValueError) {
      activity.displayErrorDialog(R.drawable.illustration_manual_input, getString(R.string.error_title_value_missing), getErrorMessage(state))
    }
    
    if (state.invalidValueEnteredError) {
      activity.displayErrorDialog(R.drawable.illustration_manual_input, getString(R.string.error_title_value_invalid), getErrorMessage(state))
    }

    if (state.unlikelyValueEnteredError) {
      activity.displayErrorDialog(R.drawable.illustration_manual_input, getString(R.string.error_title_value_unlikely), getErrorMessage(state))
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentAddReadingValueBinding.inflate(inflater, container, false)
    return bindings.root
  }

  /**
   * Dropping the binding stops the fragment from holding the old views while it outlives them,
   * e.g. on the back stack.
   */
  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val editText = bindings.addReadingValue.apply {
      // Accepts both '.' and ',' so either decimal separator can be typed. The text is passed on
      // as typed, e.g. "5,4".
      keyListener = DigitsKeyListener.getInstance("0123456789.,")
      setOnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) hideKeyboard()
      }
    }

    // The observers are tied to viewLifecycleOwner, so no update touches the binding after the
    // view is gone. Only AddReadingValueViewState is drawn here.
    viewModel.viewState.observe(viewLifecycleOwner) {
      if (it is AddReadingValueViewState) bindViewState(it)
    }
    
    viewModel.errorState.observe(viewLifecycleOwner) {
      showErrors(it)
    }
    
    viewModel.navigationCommand.observe(viewLifecycleOwner) {
      // FinishNavigation closes the flow; any other command but ManualInputNavigation leads to the tag screen.
      if (it is ManualInputNavigation) {
        findNavController().navigate(R.id.add_reading_report_fragment)
      } else if (it is FinishNavigation) {
        requireActivity().finish()
      } else {
        findNavController().navigate(R.id.addReadingTagFragment)
      }
    }

    // In meter confirm mode, this button answers No and sends the current text. Otherwise it pops
    // the back stack when a meter is set, or falls back to the activity's back handling.
    bindings.addReadingCancel.setOnClickListener {
      (viewModel.viewState.value as? AddReadingValueViewState)?.also {
        if (it.checkReading && it.isMeterReading) {
          viewModel.handleIntent(PrepareBloodGlucoseMeter(editText.text.toString(), false))
          return@setOnClickListener
        }
      }
      if (viewModel.bloodGlucoseMeter != null) {
        findNavController().popBackStack()
      } else {
        requireActivity().onBackPressed()
      }
    }

    // Works like cancel: in meter confirm mode it answers Yes. Otherwise the text is submitted as
    // a ValueEnteredEvent.
    bindings.addReadingNext.setOnClickListener {
      (viewModel.viewState.value as? AddReadingValueViewState)?.also {
        if (it.checkReading && it.isMeterReading) {
          viewModel.handleIntent(PrepareBloodGlucoseMeter(editText.text.toString(), true))
          return@setOnClickListener
        }
      }
      viewModel.handleIntent(ValueEnteredEvent(editText.text.toString()))
    }

    val args = AddReadingValueFragmentArgs.fromBundle(requireArguments())
    val readingUuid = args.readingUuid

    // No uuid means manual entry. With a uuid, the meter path starts with that reading and the
    // multiple-readings flag.
    if (readingUuid == null) {
      viewModel.handleIntent(ManualReadingEvent)
    } else {
      viewModel.handleIntent(MeterReadingEvent(readingUuid, args.hasMultipleReadings))
    }
  }
}
