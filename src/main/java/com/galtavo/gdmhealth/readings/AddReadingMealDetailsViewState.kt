/*
 * Meal details state: the comment to restore, plus the flag that relabels finish as next.
 */
package com.galtavo.gdmhealth.readings

data class AddReadingMealDetailsViewState(
    val comment: String?,
    val sendBloodGlucoseMeter: Boolean = false
) : AddReadingViewState()
