/*
 * Screen state pairing a medication with its optional entered value.
 */
package com.galtavo.gdmhealth.readings

import com.galtavo.gdmhealth.readings.model.Medication

data class AddMedicationViewState(
    val medication: Medication,
    val value: Float?
) : AddReadingViewState()
