/*
 * Empty marker interface implemented by navigation event types such as GlobalNavigationEvent.
 */
package com.galtavo.gdmhealth.common.util.mvi

interface NavigationEvent
