package com.galtavo.gdmhealth.diary

import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.readings.model.Medication
import com.galtavo.gdmhealth.readings.model.Reading

/**
 * Defines the state of the diary screen
 *
 * @param loading Defines if the screen is in a loading state
 * @param readings The list of readings
 * @param medications The medications
 * @param trustomer The current trustomer, if any
 * @param unitOverride An optional override for the displayed unit
 */
data class DiaryState(
    val loading: Boolean,
    val readings: List<Reading> = emptyList(),
    val medications: List<Medication> = emptyList(),
    val trustomer: Trustomer? = null,
    val unitOverride: String? = null
)
