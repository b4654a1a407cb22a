/*
 * One-off events for the callback screen: a string-resource snackbar, or finishing the screen.
 */
package com.galtavo.gdmhealth.messages

import androidx.annotation.StringRes

sealed class CallbackSideEffects {
    data class Snackbar(@StringRes val text: Int) : CallbackSideEffects()
    object Finish : CallbackSideEffects()
}
