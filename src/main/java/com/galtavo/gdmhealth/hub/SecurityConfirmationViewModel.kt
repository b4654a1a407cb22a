/*
 * Holds an Orbit container whose state never changes. Its single intent records in preferences
 * that device security should be ignored, then posts the finish side effect that the fragment
 * observes.
 */
package com.galtavo.gdmhealth.hub

import androidx.lifecycle.ViewModel
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.viewmodel.container

internal class SecurityConfirmationViewModel(
    private val preferences: IGdmPreferences,
) : ViewModel(),
    ContainerHost<SecurityConfirmationState, SecurityConfirmationFinishSideEffect>
{
    override val container: Container<SecurityConfirmationState, SecurityConfirmationFinishSideEffect> =
        container<SecurityConfirmationState, SecurityConfirmationFinishSideEffect>(
            SecurityConfirmationState
        )

    /**
     * The preference call runs before the side effect is posted, so the fragment is only notified
     * after it returns.
     */
    fun confirmUnsecure() = intent {
        preferences.setIgnoreDeviceSecurity()
        postSideEffect(SecurityConfirmationFinishSideEffect)
    }
}
