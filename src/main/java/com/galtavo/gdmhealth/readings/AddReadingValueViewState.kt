/*
 * Bundles a reading's text, date, units and digit counts into one AddReadingViewState; reading may
 * be null.
 */
package com.galtavo.gdmhealth.readings

data class AddReadingValueViewState(
    val reading: String?,
    val dateOfReading: String,
    val displayUnits: String,
    val decimalDigits: DecimalDigitsForReading,
    val isMeterReading: Boolean = false,
    val checkReading: Boolean = false
) :
    AddReadingViewState()
