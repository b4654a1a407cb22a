// Stand-in for Orbit MVI's simple syntax (org.orbit-mvi:orbit-core, not served here): intent {}, and within it
// state, reduce {} and postSideEffect.
package org.orbitmvi.orbit.syntax.simple

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.orbitmvi.orbit.ContainerHost

class SimpleSyntax<STATE, SIDE_EFFECT> internal constructor(
    internal val stateFlow: MutableStateFlow<STATE>,
    internal val sideEffects: SendChannel<SIDE_EFFECT>,
) {
    val state: STATE get() = stateFlow.value
}

class SimpleContext<STATE> internal constructor(val state: STATE)

/** Launches the block on the container's scope and returns at once; intents may start other intents. */
fun <STATE, SIDE_EFFECT> ContainerHost<STATE, SIDE_EFFECT>.intent(
    transformer: suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit,
) = container.orbit(transformer)

/** The reducer gets the current state and returns the new one; the change is atomic. */
suspend fun <STATE, SIDE_EFFECT> SimpleSyntax<STATE, SIDE_EFFECT>.reduce(reducer: SimpleContext<STATE>.() -> STATE) =
    stateFlow.update { SimpleContext(it).reducer() }

/** Suspends only while the side-effect buffer is full. */
suspend fun <STATE, SIDE_EFFECT> SimpleSyntax<STATE, SIDE_EFFECT>.postSideEffect(sideEffect: SIDE_EFFECT) =
    sideEffects.send(sideEffect)
