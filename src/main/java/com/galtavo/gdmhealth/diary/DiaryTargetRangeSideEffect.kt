/*
 * A one-shot event that asks the target-range dialog to show an error snackbar.
 */
package com.galtavo.gdmhealth.diary

sealed class DiaryTargetRangeSideEffect {
    object Snackbar : DiaryTargetRangeSideEffect()
}
