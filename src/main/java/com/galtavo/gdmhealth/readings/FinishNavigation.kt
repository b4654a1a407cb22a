/*
 * Payload-free NavigationCommand; all uses share the one singleton instance.
 */
package com.galtavo.gdmhealth.readings

object FinishNavigation : NavigationCommand()
