/*
 * AddReadingEvent carrying a reading id string, with the multiple-readings flag defaulting to
 * false.
 */
package com.galtavo.gdmhealth.readings

data class MeterReadingEvent(val readingUuid: String, val hasMultipleReadings: Boolean = false) :
    AddReadingEvent()
