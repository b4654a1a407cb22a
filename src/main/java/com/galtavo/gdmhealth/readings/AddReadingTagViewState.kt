/*
 * View state for the tag screen, holding the picker position or null to leave it unchanged.
 */
package com.galtavo.gdmhealth.readings

data class AddReadingTagViewState(val tag: Int?) : AddReadingViewState()
