/*
 * Pairs digit counts before and after the decimal point; equality compares both.
 */
package com.galtavo.gdmhealth.readings

data class DecimalDigitsForReading(
    val preDecimalDigits: Int,
    val postDecimalDigits: Int
)
