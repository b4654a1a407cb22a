/*
 * Classifies a glucose reading as LOW, NORMAL or HIGH. The limits come from database thresholds
 * keyed by diabetes type and prandial tag. map converts the reading's tag type to a PrandialTag
 * and fetches the matching threshold row. It converts the value to mmol/L when needed, then
 * compares it with the row's low and high limits.
 */
package com.galtavo.gdmhealth.common.util

import com.galtavo.gdmhealth.Database
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.readings.model.Banding
import com.galtavo.gdmhealth.readings.model.DiabetesType
import com.galtavo.gdmhealth.readings.model.PrandialTag
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag

import lanmevan.Thresholds

class AssignBandUsingDiabetesType(private val database: Database) {

    fun getThresholdsForDiabetes(diabetesType: DiabetesType): List<Thresholds> {
        return database.thresholdsQueries.findThresholdsByType(diabetesType).executeAsList()
    }

    fun map(diabetesType: DiabetesType, reading: Reading): Banding.Band {
        val tag = when (reading.tag.type) {
            Tag.Type.BEFORE_BREAKFAST -> PrandialTag.BEFORE_BREAKFAST
            Tag.Type.AFTER_BREAKFAST -> PrandialTag.AFTER_BREAKFAST
            Tag.Type.BEFORE_LUNCH -> PrandialTag.BEFORE_LUNCH
            Tag.Type.AFTER_LUNCH -> PrandialTag.AFTER_LUNCH
            Tag.Type.BEFORE_DINNER -> PrandialTag.BEFORE_DINNER
            Tag.Type.AFTER_DINNER -> PrandialTag.AFTER_DINNER
            Tag.Type.OTHER -> PrandialTag.OTHER
            // Untagged readings share the OTHER threshold row.
            Tag.Type.NONE -> PrandialTag.OTHER
        }
        // executeAsOne fails unless exactly one row matches the type and tag.
        val threshold = database.thresholdsQueries.findThresholds(diabetesType, tag).executeAsOne()
        // Any unit string other than the mmol/L display value is treated as mg/dL and converted.
        val readingInMmoll = if (reading.units == Trustomer.BloodGlucoseUnits.MMOL_L.display) { reading.value } else { Reading.convertMgdlToMmoll(reading.value) }
        // The low limit counts as NORMAL and the high limit as HIGH. For example, with low 4.0 and
        // high 7.8, 3.9 is LOW, 4.0 is NORMAL and 7.8 is HIGH.
        return if (readingInMmoll < threshold.low) { Banding.Band.LOW } else if (readingInMmoll < threshold.high) { Banding.Band.NORMAL } else { Banding.Band.HIGH }
    }
}
