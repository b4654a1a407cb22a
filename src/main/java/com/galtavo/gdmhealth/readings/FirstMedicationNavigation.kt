/*
 * Singleton NavigationCommand with no fields, so equality is identity.
 */
package com.galtavo.gdmhealth.readings

object FirstMedicationNavigation : NavigationCommand()
