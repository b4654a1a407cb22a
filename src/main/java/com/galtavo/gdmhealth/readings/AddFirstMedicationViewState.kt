/*
 * Screen state holding the optional picked first-medication option.
 */
package com.galtavo.gdmhealth.readings

data class AddFirstMedicationViewState(
    val selectedOption: Int?
) : AddReadingViewState()
