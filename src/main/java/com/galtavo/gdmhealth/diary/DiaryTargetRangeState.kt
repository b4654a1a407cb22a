package com.galtavo.gdmhealth.diary

import com.galtavo.gdmhealth.readings.model.PrandialTag

/**
 * Defines the state of the [DiaryTargetRangeDialog]
 */
data class DiaryTargetRangeState(
    val targetRanges: Map<PrandialTag, String> = emptyMap()
)
