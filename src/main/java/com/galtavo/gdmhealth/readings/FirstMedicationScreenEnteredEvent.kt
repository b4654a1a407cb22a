/*
 * AddReadingEvent singleton without data; each dispatch reuses one instance.
 */
package com.galtavo.gdmhealth.readings

object FirstMedicationScreenEnteredEvent : AddReadingEvent()
