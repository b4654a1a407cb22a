/*
 * Meal-relative labels for a reading: before or after each meal, or OTHER.
 */
package com.galtavo.gdmhealth.readings.model

enum class PrandialTag {
    BEFORE_BREAKFAST,
    AFTER_BREAKFAST,
    BEFORE_LUNCH,
    AFTER_LUNCH,
    BEFORE_DINNER,
    AFTER_DINNER,
    OTHER
}
