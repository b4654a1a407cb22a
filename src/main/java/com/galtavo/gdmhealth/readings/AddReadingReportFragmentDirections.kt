/*
 * Builds the action from the report dialog to the reading value screen. It carries an optional
 * readingUuid and a hasMultipleReadings flag, which default to null and false.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galtavo.gdmhealth.R

class AddReadingReportFragmentDirections private constructor() {
    companion object {
        /**
         * With no arguments, this gives a null uuid and false.
         */
        fun actionReportDialogToAddReadingValueFragment(readingUuid: String? = null,
                hasMultipleReadings: Boolean = false): NavDirections =
                ActionReportDialogToAddReadingValueFragment(readingUuid, hasMultipleReadings)
    }

    private data class ActionReportDialogToAddReadingValueFragment(val readingUuid: String? = null,
            val hasMultipleReadings: Boolean = false) : NavDirections {
        override val actionId: Int = R.id.action_report_dialog_to_addReadingValueFragment

        override val arguments: Bundle
            get() {
                    val __result = Bundle()
                    // putString stores a null uuid under its key, so both keys are always present
                    // in the bundle.
                    __result.putString("readingUuid", readingUuid)
                    __result.putBoolean("hasMultipleReadings", hasMultipleReadings)
                    return __result
                }
    }
}
