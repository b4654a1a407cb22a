/*
 * Turns blood glucose thresholds into range text such as "low - high units" for the diary screen,
 * in the units shown for a Trustomer after any override held by ReadingRepository. Subclasses
 * supply getTargetRanges, which the Orbit container runs from onCreate to fill
 * DiaryTargetRangeState, and they call getValueWithOverride for each range.
 */
package com.galtavo.gdmhealth.diary

import com.galtavo.gdmhealth.common.base.BaseVM
import com.galtavo.gdmhealth.common.data.repository.impl.ReadingRepository
import com.galtavo.gdmhealth.hub.model.HighLow
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.readings.model.Reading
import java.math.BigDecimal
import java.math.RoundingMode
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

abstract class DiaryTargetRangeVM(private val readingRepository: ReadingRepository) :
    BaseVM(), ContainerHost<DiaryTargetRangeState, DiaryTargetRangeSideEffect> {

    abstract fun getTargetRanges()

    /**
     * The state starts as a default DiaryTargetRangeState, and ranges appear only once the
     * subclass's intent reduces them.
     */
    override val container: Container<DiaryTargetRangeState, DiaryTargetRangeSideEffect> =
        container(initialState = DiaryTargetRangeState(), onCreate = {
            getTargetRanges()
        })

    /**
     * Float.toString feeds BigDecimal, so rounding acts on the float's short decimal form rather
     * than its binary expansion; a tie such as 5.25 in mmol/L gives "5.2" here but "5.3" from
     * formatValueHalfUp.
     */
    private fun formatValueHalfDown(
        value: Float,
        displayUnits: Trustomer.BloodGlucoseUnits
    ): String {
        // Scale 0 drops decimals for mg/dL, and any other unit keeps one decimal place.
        val scale = if (displayUnits == Trustomer.BloodGlucoseUnits.MG_DL) 0 else 1
        return BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_DOWN).toString()
    }

    private fun formatValueHalfUp(value: Float, displayUnits: Trustomer.BloodGlucoseUnits): String {
        val scale = if (displayUnits == Trustomer.BloodGlucoseUnits.MG_DL) 0 else 1
        return BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toString()
    }

    /**
     * The low bound rounds half up and the high bound half down, so a tie moves each bound toward
     * the middle of the range.
     */
    fun getValueWithOverride(trustomer: Trustomer, highLow: HighLow): String {
        val displayUnits =
            trustomer.getBloodGlucoseUnitsWithOverride(readingRepository.bloodGlucoseUnitOverride)
        val thresholdUnits = Trustomer.BloodGlucoseUnits.MMOL_L
        // Units are compared by their display text, ignoring case. When they differ, the
        // thresholds, always in mmol/L, get converted to the display units.
        return if (!displayUnits.display.equals(thresholdUnits.display, ignoreCase = true)) {
            val convertedLow =
                when (displayUnits) {
                    Trustomer.BloodGlucoseUnits.MG_DL ->
                        formatValueHalfUp(
                            Reading.convertMmollToMgdl(highLow.low),
                            displayUnits = displayUnits
                        )
                    Trustomer.BloodGlucoseUnits.MMOL_L ->
                        formatValueHalfUp(
                            Reading.convertMgdlToMmoll(highLow.low),
                            displayUnits = displayUnits
                        )
                }

            val convertedHigh =
                when (displayUnits) {
                    Trustomer.BloodGlucoseUnits.MG_DL ->
                        formatValueHalfDown(
                            Reading.convertMmollToMgdl(highLow.high),
                            displayUnits = displayUnits
                        )
                    Trustomer.BloodGlucoseUnits.MMOL_L ->
                        formatValueHalfDown(
                            Reading.convertMgdlToMmoll(highLow.high),
                            displayUnits = displayUnits
                        )
                }

            val converted = "$convertedLow - $convertedHigh"
            "$converted ${displayUnits.display}"
        } else {
            // The display matches mmol/L here, so the thresholds are only rounded, not converted.
            val lowStr = formatValueHalfUp(highLow.low, displayUnits = displayUnits)
            val highStr = formatValueHalfDown(highLow.high, displayUnits = displayUnits)
            "$lowStr - $highStr ${displayUnits.display}"
        }
    }
}
