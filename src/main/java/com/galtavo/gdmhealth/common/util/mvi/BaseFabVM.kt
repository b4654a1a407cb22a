/*
 * Decides whether the floating action button may be offered. Handling GetFabVisibility launches a
 * coroutine in viewModelScope that reads the meter and the reading permission from the
 * repositories. It emits ShowFabViewState only when a meter exists and the user is allowed to take
 * a reading, and HideFabViewState otherwise. Views observe the result through the read-only
 * fabState.
 */
package com.galtavo.gdmhealth.common.util.mvi

import androidx.lifecycle.viewModelScope
import com.galtavo.gdmhealth.common.base.BaseVM
import com.galtavo.gdmhealth.common.data.repository.impl.MeterRepository
import com.galtavo.gdmhealth.common.data.repository.impl.UserRepository
import com.galtavo.gdmhealth.common.util.mvi.BaseFabVM.Intent.GetFabVisibility
import com.galtavo.gdmhealth.common.util.mvi.BaseFabVM.ViewState.HideFabViewState
import com.galtavo.gdmhealth.common.util.mvi.BaseFabVM.ViewState.ShowFabViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class BaseFabVM(
    private val meterRepository: MeterRepository,
    private val userRepository: UserRepository
) : BaseVM() {
    fun handleIntent(intent: Intent) {
        when (intent)  {
            GetFabVisibility -> viewModelScope.launch {
                val meter = meterRepository.getMeter()
                val isAllowed = userRepository.isAllowedToTakeReading()
                if(meter != null && isAllowed) {
                    fabStateFlow.emit(ShowFabViewState)
                } else {
                    fabStateFlow.emit(HideFabViewState)
                }
            }
        }
    }

    /**
     * Starts hidden, so collectors see no FAB until the first check finishes; as a StateFlow,
     * emitting the current state again does not notify collectors.
     */
    private val fabStateFlow = MutableStateFlow<ViewState>(HideFabViewState)
    val fabState: StateFlow<ViewState>
        get() = fabStateFlow

    sealed class ViewState {
        object ShowFabViewState : ViewState()
        object HideFabViewState : ViewState()
    }
    sealed class Intent {
        object GetFabVisibility : Intent()
    }
}
