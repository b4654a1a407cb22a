/*
 * Wraps one Medication so an error can point at it.
 */
package com.galtavo.gdmhealth.readings

import com.galtavo.gdmhealth.readings.model.Medication

data class InvalidMedicationValueError(val medication: Medication)
