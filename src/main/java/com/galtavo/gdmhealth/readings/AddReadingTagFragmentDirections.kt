/*
 * Builds the NavDirections for the three actions that leave the tag screen, and the private
 * constructor leaves only the companion factories. Two actions carry just an action id. The
 * medication action also packs its index into a Bundle.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galtavo.gdmhealth.R

class AddReadingTagFragmentDirections private constructor() {
  private data class ActionToAddMedicationTagFragment(
    val index: Int
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_addReadingTagFragment_to_addMedicationTagFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, holding the index under the key index.
        val result = Bundle()
        result.putInt("index", this.index)
        return result
      }

    override fun toString(): String =
        "ActionAddReadingTagFragmentToAddMedicationTagFragment(index=$index)"
  }

  companion object {
    fun actionAddReadingTagFragmentToAddFirstMedicationTagFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_addReadingTagFragment_to_addFirstMedicationTagFragment)

    fun actionAddReadingTagFragmentToAddMedicationTagFragment(index: Int): NavDirections =
        ActionToAddMedicationTagFragment(index)

    fun actionAddReadingTagFragmentToAddReadingMealDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_addReadingTagFragment_to_addReadingMealDetailsFragment)
  }
}
