/*
 * Builds navigation actions that take no arguments from the value screen: one to the tag screen
 * and one to the report screen. Each action wraps only its action ID.
 */
package com.galtavo.gdmhealth.readings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galtavo.gdmhealth.R

class AddReadingValueFragmentDirections private constructor() {
  companion object {
    fun actionAddReadingFragmentToAddReadingTagFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_addReadingFragment_to_addReadingTagFragment)

    fun actionAddReadingValueFragmentToReport(): NavDirections =
        ActionOnlyNavDirections(R.id.action_addReadingValueFragment_to_report)
  }
}
