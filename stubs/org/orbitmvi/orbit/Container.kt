// Stand-in for Orbit MVI's core (org.orbit-mvi:orbit-core, not served here): the container that holds a
// screen's state as a StateFlow and its side effects in a channel, and runs intents on the host's scope.
package org.orbitmvi.orbit

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

interface Container<STATE, SIDE_EFFECT> {
    /** Equal states in a row are dropped, as a StateFlow does. */
    val stateFlow: StateFlow<STATE>

    /** Each side effect reaches one collector once; until then it waits in the buffer. */
    val sideEffectFlow: Flow<SIDE_EFFECT>

    fun orbit(intent: suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit)
}

interface ContainerHost<STATE, SIDE_EFFECT> {
    val container: Container<STATE, SIDE_EFFECT>
}

/** onCreate runs once, with the initial state, on the first use of the container. */
internal class RealContainer<STATE, SIDE_EFFECT>(
    initialState: STATE,
    private val scope: CoroutineScope,
    private val onCreate: ((state: STATE) -> Unit)?,
) : Container<STATE, SIDE_EFFECT> {
    private val state = MutableStateFlow(initialState)
    private val sideEffects = Channel<SIDE_EFFECT>(Channel.BUFFERED)
    private val created = AtomicBoolean(false)

    override val stateFlow: StateFlow<STATE>
        get() = state.also { create() }

    override val sideEffectFlow: Flow<SIDE_EFFECT>
        get() = sideEffects.receiveAsFlow().also { create() }

    override fun orbit(intent: suspend SimpleSyntax<STATE, SIDE_EFFECT>.() -> Unit) {
        create()
        scope.launch { SimpleSyntax(state, sideEffects).intent() }
    }

    private fun create() {
        if (created.compareAndSet(false, true)) onCreate?.invoke(state.value)
    }
}
