/*
 * Navigation command holding one index, and equal indexes make equal commands.
 */
package com.galtavo.gdmhealth.readings

data class MedicationNavigation(val index: Int) : NavigationCommand()
