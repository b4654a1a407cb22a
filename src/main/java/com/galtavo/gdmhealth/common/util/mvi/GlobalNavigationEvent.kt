/*
 * Shared navigation events: return to the hub, or report a generic or network error.
 */
package com.galtavo.gdmhealth.common.util.mvi

open class GlobalNavigationEvent : NavigationEvent {
    object NavigateToHub : GlobalNavigationEvent()
    object NavigateToGenericError : GlobalNavigationEvent()
    object NavigateToNetworkError : GlobalNavigationEvent()
}
