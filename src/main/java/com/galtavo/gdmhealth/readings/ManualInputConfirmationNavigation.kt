/*
 * Stateless NavigationCommand object; every reference is the same instance.
 */
package com.galtavo.gdmhealth.readings

object ManualInputConfirmationNavigation : NavigationCommand()
