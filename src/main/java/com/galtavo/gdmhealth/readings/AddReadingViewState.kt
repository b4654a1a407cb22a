/*
 * Sealed root, so a when over its subtypes needs no else branch.
 */
package com.galtavo.gdmhealth.readings

sealed class AddReadingViewState
