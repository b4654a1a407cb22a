/*
 * Data-free AddReadingEvent singleton; all references share one instance.
 */
package com.galtavo.gdmhealth.readings

object MealDetailsScreenEnteredEvent : AddReadingEvent()
