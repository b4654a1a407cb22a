/*
 * One-off events for the activation screen: opening terms, or showing an error string.
 */
package com.galtavo.gdmhealth.hub.activation

import androidx.annotation.StringRes

sealed class ActivateSideEffect {
    object OpenTerms : ActivateSideEffect()
    data class Error(@StringRes val errorMessage: Int) : ActivateSideEffect()
}
