/*
 * AddReadingEvent pairing a non-null reading value string with a correctness flag.
 */
package com.galtavo.gdmhealth.readings

data class PrepareBloodGlucoseMeter(val readingValue: String, val isCorrect: Boolean) :
    AddReadingEvent()
