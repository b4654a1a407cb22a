// Stand-in for Orbit MVI's ViewModel support (org.orbit-mvi:orbit-viewmodel, not served here): a container on
// the ViewModel's viewModelScope, and observe() collecting it while a lifecycle owner is at least started.
package org.orbitmvi.orbit.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.RealContainer

/**
 * Takes no SavedStateHandle, so state is never saved; Orbit's ViewModel.container can restore a
 * Parcelable state from one.
 */
fun <STATE, SIDE_EFFECT> ViewModel.container(
    initialState: STATE,
    onCreate: ((state: STATE) -> Unit)? = null,
): Container<STATE, SIDE_EFFECT> = RealContainer(initialState, viewModelScope, onCreate)

fun <STATE, SIDE_EFFECT> ContainerHost<STATE, SIDE_EFFECT>.observe(
    lifecycleOwner: LifecycleOwner,
    state: (suspend (state: STATE) -> Unit)? = null,
    sideEffect: (suspend (sideEffect: SIDE_EFFECT) -> Unit)? = null,
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            state?.let { render -> launch { container.stateFlow.collect { render(it) } } }
            sideEffect?.let { handle -> launch { container.sideEffectFlow.collect { handle(it) } } }
        }
    }
}
