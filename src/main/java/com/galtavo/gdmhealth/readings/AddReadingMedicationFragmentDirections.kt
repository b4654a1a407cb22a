/*
 * Builds the navigation actions that leave the medication screen. The self action carries the
 * "index" argument; the meal details action carries no arguments.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galtavo.gdmhealth.R

class AddReadingMedicationFragmentDirections private constructor() {
    companion object {
        /**
         * Used by handleNavigation for MedicationNavigation.
         */
        fun actionAddMedicationTagFragmentSelf(index: Int): NavDirections = ActionAddMedicationTagFragmentSelf(index)

        fun actionAddReadingTagFragmentToAddReadingMealDetailsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_addReadingTagFragment_to_addReadingMealDetailsFragment)
    }

    private data class ActionAddMedicationTagFragmentSelf(val index: Int) : NavDirections {
        override val actionId: Int = R.id.action_addMedicationTagFragment_self

        override val arguments: Bundle
            get() {
                    // A fresh Bundle is built on each read, with the same "index" key that
                    // AddReadingMedicationFragmentArgs.fromBundle expects.
                    val __result = Bundle()
                    __result.putInt("index", index)
                    return __result
                }
    }
}
