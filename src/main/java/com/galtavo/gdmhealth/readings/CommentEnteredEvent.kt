/*
 * An AddReadingEvent that carries one comment string as its payload.
 */
package com.galtavo.gdmhealth.readings

data class CommentEnteredEvent(val comment: String) : AddReadingEvent()
