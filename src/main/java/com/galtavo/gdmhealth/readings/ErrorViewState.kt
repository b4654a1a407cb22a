/*
 * Gathers every error indicator for adding a reading into one value, with each field defaulting to
 * false or null so callers set only those that apply.
 */
package com.galtavo.gdmhealth.readings

import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.readings.model.Medication

data class ErrorViewState(
    val missingValueError: Boolean = false,
    val invalidValueEnteredError: Boolean = false,
    val unlikelyValueEnteredError: Boolean = false,
    val missingMealTypeError: Boolean = false,
    val missingMedicationValueError: MissingMedicationValueError? = null,
    val invalidMedicationValueEntered: InvalidMedicationValueError? = null,
    val unlikelyMedicationValueError: UnlikelyMedicationValueError? = null,
    val displayUnits: Trustomer.BloodGlucoseUnits? = null,
    val medication: Medication? = null,
    val saveError: Boolean = false,
    val syncError: Boolean = false
)
