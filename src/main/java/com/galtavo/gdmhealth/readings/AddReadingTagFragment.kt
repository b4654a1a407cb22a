/*
 * Shows a number picker of labels from the tags string array and lets the user go forward or back
 * in the add-reading flow. It shares AddReadingViewModel with its host activity. On entry it sends
 * TagSelectionScreenEnteredEvent, and the model answers through the viewState, errorState and
 * navigationCommand LiveData. The fragment reacts by moving the picker, showing the host's error
 * dialog or navigating. Next sends the picker position as a TagSelectedEvent.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.databinding.FragmentAddReadingTagBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AddReadingTagFragment : Fragment(R.layout.fragment_add_reading_tag) {

    private var _binding: FragmentAddReadingTagBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so every fragment of the flow in that activity gets the same
     * instance and state.
     */
    private val viewModel: AddReadingViewModel by sharedViewModel()

    private fun onViewState(viewState: AddReadingViewState) {
        // Other view state types belong to sibling screens and are ignored here.
        if (viewState is AddReadingTagViewState) {
            showTag(viewState)
        }
    }

    private fun onErrorState(errorViewState: ErrorViewState) {
        showErrorDialog(errorViewState)
    }

    /**
     * Commands for other screens fall through with no action; only the medication route passes an
     * argument, its index.
     */
    private fun onNavigationCommand(navigationCommand: NavigationCommand) {
        if (navigationCommand is FirstMedicationNavigation) {
            findNavController().navigate(R.id.addFirstMedicationTagFragment)
        }
        else if (navigationCommand is MedicationNavigation) {
            findNavController().navigate(AddReadingTagFragmentDirections.actionAddReadingTagFragmentToAddMedicationTagFragment(navigationCommand.index))
        }
        else if (navigationCommand is CommentNavigation) {
            findNavController().navigate(R.id.addReadingMealDetailsFragment)
        }
    }

    private fun onBackClicked(view: View) {
        findNavController().popBackStack()
    }

    private fun onNextClicked(view: View) {
        // The picker value is a position in the tags array, for example 2 for the third label, not
        // the label text.
        viewModel.handleIntent(TagSelectedEvent(binding.addPicker.value))
    }

    private fun showTag(viewState: AddReadingTagViewState) {
        // A null tag leaves the picker where it is.
        viewState.tag?.toInt()?.let {
            this.binding.addPicker.value = it }
    }

    private fun showErrorDialog(errorViewState: ErrorViewState) {

        // Throws ClassCastException if any other activity hosts this fragment.
        val addReadingActivity = requireActivity() as AddReadingActivity
        addReadingActivity.displayErrorDialog(
            R.drawable.illustration_mealtype,
            getString(R.string.error_title_tag_missing),
            getString(R.string.error_message_tag_missing))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddReadingTagBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tags = resources.getStringArray(R.array.tags)


        binding.addPicker.apply{
            minValue = 0
            // Positions run from 0 to size minus one, so four tags give 0..3.
            maxValue = tags.size - 1
            displayedValues = tags
        }

        // Bound to the view lifecycle, so observers are dropped when the view is destroyed and
        // added again when it is recreated.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState -> onViewState(viewState) }
        viewModel.errorState.observe(viewLifecycleOwner) { errorViewState -> onErrorState(errorViewState) }
        viewModel.navigationCommand.observe(viewLifecycleOwner) { navigationCommand -> onNavigationCommand(navigationCommand) }

        binding.addReadingBack.setOnClickListener{clickedView -> onBackClicked(clickedView)}
        binding.addReadingNext.setOnClickListener{clickedView -> onNextClicked(clickedView)}

        // Sent last, after the observers are attached, so any state it triggers has a listener.
        viewModel.handleIntent( TagSelectionScreenEnteredEvent)
    }
}
