/*
 * Provides the NavDirections for the single argument-free action that leads from the meal details
 * screen to the confirmation destination. The private constructor prevents instances, so it is
 * reached only through the companion.
 */
package com.galtavo.gdmhealth.readings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galtavo.gdmhealth.R

public class AddReadingMealDetailsFragmentDirections private constructor() {
  public companion object {
    public fun actionAddReadingMealDetailsFragmentToAddReadingConfirmattionFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_addReadingMealDetailsFragment_to_addReadingConfirmattionFragment)
  }
}
