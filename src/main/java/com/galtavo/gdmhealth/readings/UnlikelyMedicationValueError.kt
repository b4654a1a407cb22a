/*
 * Data holder wrapping one Medication, shaped like MissingMedicationValueError but a distinct
 * type.
 */
package com.galtavo.gdmhealth.readings

import com.galtavo.gdmhealth.readings.model.Medication

data class UnlikelyMedicationValueError(val medication: Medication)
