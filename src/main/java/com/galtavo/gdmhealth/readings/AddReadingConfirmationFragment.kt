/*
 * Shows a single confirmation layout whose button finishes the host activity rather than
 * navigating back, so every screen in that activity closes at once.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.databinding.FragmentAddReadingConfirmationBinding

/**
 * Shown after a reading entered by hand in place of a wrong meter reading is saved; confirming
 * ends the flow, as FinishNavigation does.
 */
class AddReadingConfirmationFragment : Fragment(R.layout.fragment_add_reading_confirmation) {
    /**
     * Set only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: FragmentAddReadingConfirmationBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onCreateView inflates through the binding, so the layout id given to the constructor is
        // not what builds the view here.
        _binding = FragmentAddReadingConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the old views be collected while the fragment itself stays on
        // the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirm.setOnClickListener {
            requireActivity().finish()
        }
    }
}
