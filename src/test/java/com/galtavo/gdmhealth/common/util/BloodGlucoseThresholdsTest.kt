/*
 * Parses threshold limits from configuration objects that lack some or all of the threshold keys.
 * Each extractor is expected to fall back to its own default high and low pair.
 */
package com.galtavo.gdmhealth.common.util

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/** A trustomer config without the threshold keys gives the default mmol/L limits instead of failing. */
class BloodGlucoseThresholdsTest {
    private fun assertLimits(high: Float, low: Float, limits: com.galtavo.gdmhealth.hub.model.HighLow) =
        assertEquals(listOf(high, low), listOf(limits.high, limits.low))

    @Test
    fun missingKeysGiveDefaults() {
        val none = JsonParser.parseString("{}").asJsonObject
        assertLimits(5.3f, 4.0f, BloodGlucoseThresholds.extractBgThresholdBeforeBreakfast(none))
        assertLimits(7.8f, 4.0f, BloodGlucoseThresholds.extractBgThresholdGraph(none))
        val noHigh = JsonParser.parseString("""{"blood_glucose_thresholds_mmoll": {"OTHER": {"low": 3.5}}}""").asJsonObject
        // The expected low is the default 4.0, not the 3.5 in the object: with the high missing,
        // the test expects the whole pair to fall back.
        assertLimits(6.0f, 4.0f, BloodGlucoseThresholds.extractBgThresholdBeforeLunch(noHigh))
    }
}
