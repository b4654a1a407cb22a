/*
 * NavigationCommand singleton carrying no data, compared by identity.
 */
package com.galtavo.gdmhealth.readings

object ManualInputNavigation : NavigationCommand()
