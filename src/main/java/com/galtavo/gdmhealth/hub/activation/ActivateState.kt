/*
 * Loader states for the activation screen; ShowLoader also disables the submit button.
 */
package com.galtavo.gdmhealth.hub.activation

sealed class ActivateState {
    object ShowLoader : ActivateState()
    object HideLoader : ActivateState()
}
