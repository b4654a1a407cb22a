/*
 * Sealed root type for events in the add-reading flow.
 */
package com.galtavo.gdmhealth.readings

sealed class AddReadingEvent
