/*
 * Closed set of diabetes kinds, built from server text by DiabetesTypeFactory.
 */
package com.galtavo.gdmhealth.readings.model

enum class DiabetesType {
    TYPE1,
    TYPE2,
    OTHER
}
