/*
 * Hosts the add-reading navigation graph and shows error dialogs over it. onCreate reads the
 * reading UUID and multiple-readings flag from the launching intent and hands them to the graph as
 * start-destination arguments. displayErrorDialog builds a one-button dialog whose OK button
 * dismisses it.
 */
package com.galtavo.gdmhealth.readings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.navigation.fragment.NavHostFragment
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.util.BaseActivity
import com.galtavo.gdmhealth.databinding.ActivityAddReadingBinding
import com.galtavo.gdmhealth.databinding.DialogErrorBinding

class AddReadingActivity : BaseActivity() {
    companion object {
        const val EXTRA_READING_UUID = "extra_reading_uuid"
        private fun dismissDialog(
            dialog: Dialog,
            view: View
        ) {
            dialog.dismiss()
        }
        const val EXTRA_HAS_MULTIPLE_READINGS = "EXTRA_HAS_MULTIPLE_READINGS"
    }

    private lateinit var binding: ActivityAddReadingBinding

    fun displayErrorDialog(
        @DrawableRes resId: Int,
        titleText: String,
        messageText: String
    ) {
        // Each call creates a new dialog; earlier ones stay open until their own OK is tapped.
        val dialog = Dialog(this, R.style.GlobalDialog)
        // A local binding that shadows the activity's layout binding; it only covers the dialog
        // layout.
        val binding = DialogErrorBinding.inflate(layoutInflater, null, false)
        binding.errorIcon.setImageResource(resId)
        binding.errorTitle.text = titleText
        binding.errorMessage.text = messageText
        binding.errorOk.setOnClickListener {
            dismissDialog(
                dialog,
                it
            )
        }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddReadingBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Both extras may be absent, in which case readingUuid is null and the flag is null.
        val readingUuid = intent.extras?.getString(EXTRA_READING_UUID)
        val hasMultipleReadings = intent.extras?.getBoolean(EXTRA_HAS_MULTIPLE_READINGS, false)
        // Comparing with true turns a missing flag (null) into false, so the arguments always get
        // a non-null Boolean.
        val bundle = AddReadingValueFragmentArgs(readingUuid, hasMultipleReadings == true).toBundle()

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // The graph is set here with the bundle so the start destination receives the intent
        // values as its arguments.
        navController.setGraph(R.navigation.nav_add_reading, bundle)
    }
}
