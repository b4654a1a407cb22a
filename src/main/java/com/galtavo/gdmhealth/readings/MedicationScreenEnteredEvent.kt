/*
 * AddReadingEvent carrying only an integer index, compared by value.
 */
package com.galtavo.gdmhealth.readings

data class MedicationScreenEnteredEvent(val index: Int) : AddReadingEvent()
