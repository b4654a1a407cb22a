/*
 * AddReadingEvent carrying a nullable value string, so null is an allowed payload.
 */
package com.galtavo.gdmhealth.readings

data class ValueEnteredEvent(val value: String?) : AddReadingEvent()
