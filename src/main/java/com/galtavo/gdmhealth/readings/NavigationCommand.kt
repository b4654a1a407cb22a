/*
 * Sealed root of the navigation commands, so when expressions over its subtypes can be exhaustive.
 */
package com.galtavo.gdmhealth.readings

sealed class NavigationCommand
