/*
 * Runs the medication dose step of the add-reading flow: it shows one medication's name and unit,
 * takes a dose typed by the user and passes it to the view model. It shares AddReadingViewModel
 * with the other steps, observes its view state, error state and navigation command, then sends
 * MedicationScreenEnteredEvent with the "index" argument. When Next is pressed, the text is parsed
 * into a float and sent back as MedicationEnteredEvent. Navigation commands either reopen this
 * screen for another index or move on to the meal details screen.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.util.BaseFragment
import com.galtavo.gdmhealth.common.util.DecimalDigitsInputFilter
import com.galtavo.gdmhealth.common.util.showKeyboard
import com.galtavo.gdmhealth.databinding.FragmentAddMedicationTagBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AddReadingMedicationFragment : BaseFragment(R.layout.fragment_add_medication_tag) {
    /**
     * Scoped to the activity, so every step of the flow reads and writes the same view model
     * state.
     */
    private val viewModel: AddReadingViewModel by sharedViewModel(owner = { ViewModelOwner.from(requireActivity(), requireActivity()) })
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window fails the
     * checkNotNull with IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)
    private var _binding: FragmentAddMedicationTagBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddMedicationTagBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Accepts both '.' and ',' as separators; onNextClicked turns ',' back into '.', so
            // "2,5" and "2.5" give the same dose.
            addValue.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            addValue.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(4, 1))
            addValue.isLongClickable = false
            addValue.keyListener = DigitsKeyListener.getInstance("0123456789.,")
        }

        with(viewModel) {
            // Tied to the view lifecycle, so no callback touches the binding after onDestroyView
            // has cleared it.
            viewState.observe(viewLifecycleOwner, ::handleViewState)
            errorState.observe(viewLifecycleOwner, ::handleErrorState)
            navigationCommand.observe(viewLifecycleOwner, ::handleNavigation)
        }

        binding.addBack.setOnClickListener(::onBackClicked)
        binding.addNext.setOnClickListener(::onNextClicked)

        // fromBundle throws if the "index" argument is missing.
        viewModel.handleIntent(MedicationScreenEnteredEvent(AddReadingMedicationFragmentArgs.fromBundle(requireArguments()).index))
    }

    /**
     * Other state types are ignored, since the shared view model also emits states meant for other
     * steps.
     */
    private fun handleViewState(viewState: AddReadingViewState) = when (viewState) {
        is AddMedicationViewState -> showMedicationState(viewState)
        else -> {
        }
    }

    /**
     * MedicationNavigation pushes a new copy of this screen with the next index. Any command other
     * than these two throws, so new commands for this screen must be added here.
     */
    private fun handleNavigation(command: NavigationCommand) = when (command) {
        is MedicationNavigation -> findNavController().navigate(AddReadingMedicationFragmentDirections.actionAddMedicationTagFragmentSelf(command.index))
        is CommentNavigation -> findNavController().navigate(R.id.addReadingMealDetailsFragment)
        else -> throw IllegalArgumentException("Wrong navigation argument")
    }

    private fun handleErrorState(state: ErrorViewState) = showErrorState(state)

    private fun onBackClicked(view: View) {
        findNavController().popBackStack()
    }

    private fun onNextClicked(view: View) {
        val value = try {
            // Parses with US symbols after swapping ',' for '.'. An empty or non-numeric start
            // throws ParseException and becomes 0f, for example "" gives 0. A null result is
            // routed through the same exception.
            DecimalFormat("0.#", DecimalFormatSymbols(Locale.US)).parse(binding.addValue.text.toString().replace(",", "."))?.toFloat() ?: throw ParseException("Couldn't parse number", 0)
        } catch (e: ParseException) {
            0f
        }

        // The event is recorded only for positive doses, but 0 is still sent to the view model
        // below.
        if (value > 0) {
            analytics.value.record(GdmAnalytics.Event.ADDED_MEDICATION)
        }

        // Float.toString sends, for example, "2.5" or "0.0".
        viewModel.handleIntent(MedicationEnteredEvent(value.toString(), AddReadingMedicationFragmentArgs.fromBundle(requireArguments()).index))
    }

    private fun showMedicationState(state: AddMedicationViewState) {
        with(binding) {
            addDescription.text = String.format(getString(R.string.add_medication_description), state.medication.name)
            addUnit.text = state.medication.unit
            state.value
                ?.toFloat()
                ?.let { value ->
                    val formatted = NumberFormat.getInstance().apply { isGroupingUsed = false }.format(value)
                    addValue.setText(formatted)
                    addValue.requestFocus()
                }
                ?: run {
                    addValue.setText("")
                    // The keyboard opens only when there is no stored value and the field actually
                    // took focus.
                    if (addValue.requestFocus()) {
                        addValue.showKeyboard()
                    }
                }
            // Places the cursor after any text that was set.
            binding.addValue.setSelection(binding.addValue.text.length)
        }
    }

    /**
     * Each error field is checked on its own, so one state with several fields set shows several
     * dialogs. The cast needs the host to be AddReadingActivity.
     */
    private fun showErrorState(state: ErrorViewState) {
            state.missingMedicationValueError?.let {
                (requireActivity() as AddReadingActivity).displayErrorDialog(
                    R.drawable.illustration_medication,
                    getString(R.string.error_title_dose_missing),
                    String.format(getString(R.string.error_message_dose_missing), it.medication.name, it.medication.unit)
                )
            }
            state.invalidMedicationValueEntered?.let {
                (requireActivity() as AddReadingActivity).displayErrorDialog(
                    R.drawable.illustration_medication,
                    getString(R.string.error_title_dose_invald),
                    String.format(getString(R.string.error_message_dose_invalid), it.medication.name, it.medication.unit)
                )
            }
            state.unlikelyMedicationValueError?.let {
                (requireActivity() as AddReadingActivity).displayErrorDialog(
                    R.drawable.illustration_medication,
                    getString(R.string.error_title_dose_unlikely),
                    String.format(getString(R.string.error_message_dose_unlikely), it.medication.name)
                )
            }
    }
}
