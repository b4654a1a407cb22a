package com.galtavo.gdmhealth.diary

/**
 * Sealed, so a when over diary side effects must cover every case.
 */
sealed class DiarySideEffect {
    // Error Loading Readings
    object ErrorLoadingReadings : DiarySideEffect()
}
