/*
 * Carries a nullable entered text value together with a medication index as an AddReadingEvent.
 */
package com.galtavo.gdmhealth.readings

data class MedicationEnteredEvent(val value: String?, val medsIndex: Int) : AddReadingEvent()
