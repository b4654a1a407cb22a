/*
 * AddReadingEvent carrying the FirstMedication value that was picked.
 */
package com.galtavo.gdmhealth.readings

import com.galtavo.gdmhealth.readings.model.FirstMedication

data class FirstMedicationSelectedEvent(val firstMedication: FirstMedication) : AddReadingEvent()
