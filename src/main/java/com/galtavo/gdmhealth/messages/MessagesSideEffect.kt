/*
 * One-shot events from the messages view model, each shown as a snackbar string.
 */
package com.galtavo.gdmhealth.messages

import androidx.annotation.StringRes

sealed class MessagesSideEffect {
    data class Snackbar(@StringRes val message: Int) : MessagesSideEffect()
}
