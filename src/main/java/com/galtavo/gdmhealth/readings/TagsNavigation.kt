/*
 * Singleton navigation command with no parameters, unlike the index-carrying MedicationNavigation.
 */
package com.galtavo.gdmhealth.readings

object TagsNavigation : NavigationCommand()
