/*
 * Gives view models one way to turn a ResultWrapper into callbacks or navigation. It publishes
 * navigation events on a shared flow that the UI collects.
 */
package com.galtavo.gdmhealth.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtavo.gdmhealth.common.util.mvi.GlobalNavigationEvent
import com.galtavo.gdmhealth.common.util.mvi.NavigationEvent
import com.galtavo.gdmhealth.common.util.mvi.ResultWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseVM : ViewModel() {

  /**
   * There is no replay and no buffer. When nothing is collecting, an emitted event is dropped.
   * Otherwise emit suspends until every collector has taken the event.
   */
  private val mutableNavigationEvents: MutableSharedFlow<NavigationEvent> = MutableSharedFlow()
  val navigationEvents: SharedFlow<NavigationEvent> = mutableNavigationEvents.asSharedFlow()

  fun <T> handleApiResponse(
    request: ResultWrapper<T>,
    callback: ((data: T) -> Unit)? = null,
    errorCallback: ((errorCode: Int?) -> Unit)? = null,
    callbackNoBody: (() -> Unit)? = null,
  ) {
    when (request) {
      is ResultWrapper.Success -> callback?.invoke(request.value)
      is ResultWrapper.SuccessNoBody -> callbackNoBody?.invoke()
      is ResultWrapper.GenericError -> {
        // With no error handler, a generic error goes to the app-wide generic error screen.
        // Network errors always go to the network error screen, whatever handlers are given.
        if (errorCallback == null) {
          navigate(GlobalNavigationEvent.NavigateToGenericError)
        } else {
          errorCallback.invoke(request.code)
        }
      }
      is ResultWrapper.NetworkError -> navigate(GlobalNavigationEvent.NavigateToNetworkError)
    }
  }

  fun navigate(navigationEvent: NavigationEvent) {
    // The emit runs in viewModelScope because it can suspend. If the scope is cancelled first, the
    // event is never sent.
    viewModelScope.launch {
      mutableNavigationEvents.emit(navigationEvent)
    }
  }

}
