/*
 * Turns a typed activation code into an optional region letter, a clinic code and a pin, then
 * activates and fully syncs through the repository, reporting results as Orbit side effects. A
 * failed length check or an unreachable remote source posts an Error and leaves the state
 * unchanged. Otherwise the state moves to ShowLoader, activate and fullSync run in that order, and
 * success marks the preferences activated and posts OpenTerms.
 */
package com.galtavo.gdmhealth.hub.activation

import androidx.lifecycle.ViewModel
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import kotlinx.coroutines.rx2.await
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import java.util.Locale

class ActivateViewModel(private val preferences: IGdmPreferences, private val remoteDataSource: IRemoteDataSource, private val repository: IDataRepository) : ViewModel(), ContainerHost<ActivateState, ActivateSideEffect> {
    private val TAG = "ActivateViewModel"

    override val container: Container<ActivateState, ActivateSideEffect> = container(ActivateState.HideLoader)

    /**
     * The length is checked on the raw input before hyphens are stripped, so any hyphens count
     * towards the 11 or 12 characters.
     */
    private fun validateActivationCode(activationCode: String): ActivateSideEffect? {
        return if (activationCode.isEmpty()) ActivateSideEffect.Error(R.string.activate_error_nocode)
        else if (activationCode.length != 12 && activationCode.length != 11) ActivateSideEffect.Error(R.string.activate_error_invalidcode)
        else null
    }

    fun activate(activationCode: String) = intent {
        val error = validateActivationCode(activationCode)
        if (error != null) {
            postSideEffect(error)
        } else if (!remoteDataSource.isDataSourceAccessible()){
            postSideEffect(ActivateSideEffect.Error(R.string.activate_error_failedcode))
        } else {
            val code = activationCode.replace("-", "")
            // A 12-character code carries a leading region letter
            val regionCode = if (activationCode.length == 12) code.first() else null
            val trimmed = if (regionCode != null) code.drop(1) else code

            val clinicCode = trimmed.substring(0, 5).lowercase(Locale.getDefault())
            val pin = trimmed.substring(5, trimmed.length).lowercase(Locale.getDefault())
            // The loader is shown only once both checks have passed.
            reduce { ActivateState.ShowLoader }
            try {
                repository.activate(clinicCode, pin, regionCode).await()
                // The sync starts only after activation completes, and await rethrows any error
                // into the catch below.
                repository.fullSync().await()
                preferences.setActivated(true)
                postSideEffect(ActivateSideEffect.OpenTerms)
                // Returning here skips the HideLoader reduce, so the loader stays shown while
                // OpenTerms is handled.
                return@intent
            } catch (throwable: Throwable) {
                GdmLog.e(TAG, "Activation and first sync was not successful: %s", throwable.message.toString())
                postSideEffect(ActivateSideEffect.Error(R.string.activate_error_failedcode))
            }
            // This is reached only after a failure in the try block.
            reduce { ActivateState.HideLoader }
        }
    }
}
