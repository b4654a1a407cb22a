/*
 * Checks the band a reading gets from the thresholds that a full activation against the local test
 * server stored for each diabetes type, across meal tags and both units. Activation must run
 * before the banding component is taken from Koin, so the thresholds exist when it reads them.
 */
package com.galtavo.gdmhealth.common.util

import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.readings.model.DiabetesType
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Test

/** Banding from the thresholds the activation stored for each diabetes type (the trustomer of example-data.json). */
class AssignBandUsingDiabetesTypeTest : AppTest() {
    @Test
    fun bandsByTheThresholdsOfTheDiabetesTypeAndMeal() {
        startServer()
        activate()
        val bands = koin<AssignBandUsingDiabetesType>()
        // Builds a reading that carries only a value, units and a meal tag, and returns the band's
        // name, so each check varies one input at a time.
        fun band(type: DiabetesType, tag: Tag.Type, value: Float, units: String = "mmol/L") =
            bands.map(type, Reading(null, "", value, "", units, arrayOf(), Tag(tag))).name

        // Other, before breakfast: 3.5 to 5.3; the low limit is in range, the high one is not
        assertEquals(listOf("LOW", "NORMAL", "NORMAL", "HIGH"),
            listOf(3.4f, 3.5f, 5.2f, 5.3f).map { band(DiabetesType.OTHER, Tag.Type.BEFORE_BREAKFAST, it) })
        // Type 1: before breakfast up to 5.5; no meal uses OTHER (4.0 to 8.0); mg/dL is converted (72 mg/dL = 4.0)
        assertEquals("NORMAL", band(DiabetesType.TYPE1, Tag.Type.BEFORE_BREAKFAST, 5.4f))
        assertEquals("HIGH", band(DiabetesType.TYPE1, Tag.Type.NONE, 8.0f))
        // 71 mg/dL converts to about 3.94 mmol/L, under the inclusive 4.0 low limit, so it is LOW.
        // 72 converts to exactly 4.0, so it is NORMAL.
        assertEquals(listOf("LOW", "NORMAL"), listOf(71f, 72f).map { band(DiabetesType.TYPE1, Tag.Type.AFTER_DINNER, it, "mg/dL") })
    }
}
