/*
 * Singleton AddReadingEvent with no data, so every use refers to the same instance.
 */
package com.galtavo.gdmhealth.readings

object TagSelectionScreenEnteredEvent : AddReadingEvent()
