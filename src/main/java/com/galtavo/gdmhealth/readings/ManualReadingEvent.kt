/*
 * AddReadingEvent object with no payload; one shared instance.
 */
package com.galtavo.gdmhealth.readings

object ManualReadingEvent : AddReadingEvent()
