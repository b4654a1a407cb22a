/*
 * Data holder wrapping one Medication, and unlike the events it extends no supertype.
 */
package com.galtavo.gdmhealth.readings

import com.galtavo.gdmhealth.readings.model.Medication

data class MissingMedicationValueError(val medication: Medication)
