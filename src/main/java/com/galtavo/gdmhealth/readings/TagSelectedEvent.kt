/*
 * AddReadingEvent carrying the selected tag as an integer.
 */
package com.galtavo.gdmhealth.readings

data class TagSelectedEvent(val selectedTag: Int) : AddReadingEvent()
