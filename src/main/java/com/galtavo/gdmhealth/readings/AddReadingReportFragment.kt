/*
 * Offers two ways out in the navigation graph: the action button goes to the value entry
 * destination through the generated directions, and the back button pops this destination to
 * return where the user came from. The binding follows the usual view-lifecycle pattern.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.databinding.FragmentAddReadingReportBinding

/**
 * Shown when the user says the meter reading does not match the meter; its action leads to
 * manual entry of the value.
 */
class AddReadingReportFragment : Fragment(R.layout.fragment_add_reading_report) {
    private var _binding: FragmentAddReadingReportBinding? = null
    /**
     * Non-null only while the view exists; reading it after onDestroyView throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddReadingReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.reportAction.setOnClickListener {
            findNavController().navigate(AddReadingReportFragmentDirections.actionReportDialogToAddReadingValueFragment())
        }
        binding.reportBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }
}
