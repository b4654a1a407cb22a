/*
 * Lets the user pick when they took their first medication from a number picker and sends the
 * choice to the shared AddReadingViewModel. When the view is created, it fills the picker from a
 * string array, starts observing view state and navigation commands, and then tells the view model
 * the screen was entered. View-state updates can preselect the picker. Tapping Next sends the
 * picked index with today's date, and navigation commands then move to the medication or
 * meal-details screen.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.util.BaseFragment
import com.galtavo.gdmhealth.databinding.FragmentAddReadingFirstMedicationBinding
import com.galtavo.gdmhealth.readings.model.FirstMedication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class AddReadingFirstMedicationFragment : BaseFragment(R.layout.fragment_add_reading_first_medication) {

    private var _binding: FragmentAddReadingFirstMedicationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * the view's lifetime.
     */
    private val binding get() = _binding!!

    /**
     * The view model is scoped to the host activity, so the fragments of this flow share one
     * instance; NONE skips locking and assumes access from the main thread only.
     */
    private val viewModel: AddReadingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(
            owner = { ViewModelOwner.from(requireActivity(), requireActivity()) }
        )
    }

    private fun observeViewState(adapter: AddReadingViewState) {
        // States meant for other screens are ignored.
        when (adapter) {
            is AddFirstMedicationViewState -> showSelectedOption(adapter)
            else -> {}
        }
    }

    private fun handleNavigationCommand(it: NavigationCommand?) {
        // A null command, or any type other than the two handled here, throws
        // IllegalArgumentException.
        when (it) {
            is MedicationNavigation -> {
                val action =
                    AddReadingFirstMedicationFragmentDirections.actionAddFirstMedicationTagFragmentToAddMedicationTagFragment(
                        it.index
                    )
                findNavController().navigate(action)
            }
            is CommentNavigation -> findNavController().navigate(R.id.addReadingMealDetailsFragment)

            else -> { throw IllegalArgumentException("Wrong navigation argument") }
        }
    }

    private fun navigateBack(it: View?) {
        findNavController().popBackStack()
    }

    private fun submitReading(it: View?) {
        // Formats today in the device's default locale, for example "2024-03-07" style
        // year-month-day.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = formatter.format(Date())
        // The picker value is the index into the options array, not the displayed text.
        viewModel.handleIntent(
            FirstMedicationSelectedEvent(
                FirstMedication(
                    binding.addPicker.value,
                    date
                )
            )
        )
    }

    private fun showSelectedOption(adapter: AddFirstMedicationViewState) {
        // A null selectedOption leaves the picker where it was.
        adapter.selectedOption?.let {
            binding.addPicker.value = adapter.selectedOption
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddReadingFirstMedicationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val medicationList = resources.getStringArray(R.array.when_did_you_take_medicine)

        binding.addPicker.minValue = 0

        // For an array of 4 options the picker range is 0 to 3, so each index maps to one label.
        binding.addPicker.maxValue = medicationList.size -1

        binding.addPicker.displayedValues = medicationList

        viewModel.viewState.observe(viewLifecycleOwner) {
            observeViewState(it)
        }

        viewModel.navigationCommand.observe(viewLifecycleOwner) {
            handleNavigationCommand(it)
        }

        binding.addReadingBack.setOnClickListener {
            navigateBack(it)
        }

        binding.addReadingNext.setOnClickListener {
            submitReading(it)
        }
        // Sent after the observers are attached, so the view model's response is handled by this
        // screen.
        viewModel.handleIntent(FirstMedicationScreenEnteredEvent)
    }
}
