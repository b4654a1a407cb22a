/*
 * Supplies blood glucose high/low limits in mmol/L for each meal tag, and classifies readings
 * against them. The extract functions read limits from a JSON config object and fall back to
 * built-in defaults when parsing fails. getBandingForReading takes the Trustomer's stored limit
 * for the reading's tag, replacing a null with the matching default. It converts mg/dL readings to
 * mmol/L before comparing.
 */
package com.galtavo.gdmhealth.common.util

import androidx.annotation.ColorRes
import com.google.gson.JsonObject
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.hub.model.HighLow
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.readings.model.Banding
import com.galtavo.gdmhealth.readings.model.PrandialTag
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag

class BloodGlucoseThresholds {
	companion object {
		private val logTag = BloodGlucoseThresholds::class.java.simpleName

		/**
		 * Defaults: the before-breakfast high is 5.3, the before-lunch and before-dinner highs are
		 * 6.0, and the after-meal and other highs are 7.8; every low is 4.0.
		 */
		private val defaultBeforeBreakfast = HighLow(DEFAULT_MMOLL_HIGH_FASTING, DEFAULT_MMOLL_LOW)
		private val defaultAfterBreakfast = HighLow(DEFAULT_MMOLL_HIGH, DEFAULT_MMOLL_LOW)
		private val defaultBeforeLunch = HighLow(DEFAULT_MMOLL_HIGH_PREPRANDIAL, DEFAULT_MMOLL_LOW)
		private val defaultAfterLunch = HighLow(DEFAULT_MMOLL_HIGH, DEFAULT_MMOLL_LOW)
		private val defaultBeforeDinner = HighLow(DEFAULT_MMOLL_HIGH_PREPRANDIAL, DEFAULT_MMOLL_LOW)
		private val defaultAfterDinner = HighLow(DEFAULT_MMOLL_HIGH, DEFAULT_MMOLL_LOW)
		private val defaultOther = HighLow(DEFAULT_MMOLL_HIGH, DEFAULT_MMOLL_LOW)

		/**
		 * Reads high and low for label from the "blood_glucose_thresholds_mmoll" object. A label
		 * absent there is read from its "OTHER" entry instead. The fallback is returned when the
		 * object cannot be read (a missing key or a value of the wrong kind).
		 */
		private fun parseThresholds(obj: JsonObject, label: String, fallback: HighLow): HighLow {
			try {
				val thresholdsObj = obj.getAsJsonObject("blood_glucose_thresholds_mmoll")
				// If neither the label nor OTHER is present, specificObj is null and the next get
				// throws, so the catch returns the fallback.
				val specificObj = thresholdsObj.getAsJsonObject(
					if (thresholdsObj.has(label)) label else "OTHER".also {
						GdmLog.w(logTag, "No config present for '%s' threshold, falling back to OTHER", label)
					}
				)
				// HighLow takes high first and low second.
				return HighLow(specificObj.get("high").asFloat, specificObj.get("low").asFloat)
			} catch (e: RuntimeException) {
				GdmLog.w(logTag, "Couldn't parse thresholds for '%s', falling back to defaults", label)
				return fallback
			}
		}

		@JvmStatic fun extractBgThresholdAfterBreakfast(obj: JsonObject): HighLow = parseThresholds(obj, "AFTER-BREAKFAST", defaultAfterBreakfast)
		@JvmStatic fun extractBgThresholdAfterDinner(obj: JsonObject): HighLow = parseThresholds(obj, "AFTER-DINNER", defaultAfterDinner)
		@JvmStatic fun extractBgThresholdAfterLunch(obj: JsonObject): HighLow = parseThresholds(obj, "AFTER-LUNCH", defaultAfterLunch)
		@JvmStatic fun extractBgThresholdBeforeBreakfast(obj: JsonObject): HighLow = parseThresholds(obj, "BEFORE-BREAKFAST", defaultBeforeBreakfast)
		@JvmStatic fun extractBgThresholdBeforeDinner(obj: JsonObject): HighLow = parseThresholds(obj, "BEFORE-DINNER", defaultBeforeDinner)
		@JvmStatic fun extractBgThresholdBeforeLunch(obj: JsonObject): HighLow = parseThresholds(obj, "BEFORE-LUNCH", defaultBeforeLunch)
		@JvmStatic fun extractBgThresholdOther(obj: JsonObject): HighLow = parseThresholds(obj, "OTHER", defaultOther)
		@JvmStatic
		fun extractBgThresholdGraph(obj: JsonObject): HighLow {
			try {
				val specificObj = obj.getAsJsonObject("graph_thresholds_mmoll")
				return HighLow(specificObj.get("high").asFloat, specificObj.get("low").asFloat)
			} catch (e: RuntimeException) {
				GdmLog.w(logTag, "Couldn't parse thresholds for graph, falling back to defaults")
				return defaultOther
			}
		}

		@ColorRes
		@JvmStatic
		fun getTextColorResIdForReading(reading: Reading) = when (reading.banding?.band) {
			Banding.Band.LOW -> R.color.reading_low
			Banding.Band.NORMAL -> R.color.reading_normal
			else -> R.color.reading_high
		}

		@JvmStatic
		fun getDefaultThresholdForPrandialTag(tag: PrandialTag) = when (tag) {
			PrandialTag.BEFORE_BREAKFAST -> defaultBeforeBreakfast
			PrandialTag.AFTER_BREAKFAST -> defaultAfterBreakfast
			PrandialTag.BEFORE_LUNCH -> defaultBeforeLunch
			PrandialTag.AFTER_LUNCH -> defaultAfterLunch
			PrandialTag.BEFORE_DINNER -> defaultBeforeDinner
			PrandialTag.AFTER_DINNER -> defaultAfterDinner
			PrandialTag.OTHER -> defaultOther
		}

		@JvmStatic
		fun getBandingForReading(trustomer: Trustomer, reading: Reading): Banding.Band {
			// Tag types without a meal-specific branch use the "other" limits.
			val thresholds = when (reading.tag.type) {
				Tag.Type.BEFORE_BREAKFAST -> trustomer.bgThresholdMmolBeforeBreakfast ?: defaultBeforeBreakfast
				Tag.Type.AFTER_BREAKFAST -> trustomer.bgThresholdMmolAfterBreakfast ?: defaultAfterBreakfast
				Tag.Type.BEFORE_LUNCH -> trustomer.bgThresholdMmolBeforeLunch ?: defaultBeforeLunch
				Tag.Type.AFTER_LUNCH -> trustomer.bgThresholdMmolAfterLunch ?: defaultAfterLunch
				Tag.Type.BEFORE_DINNER -> trustomer.bgThresholdMmolBeforeDinner ?: defaultBeforeDinner
				Tag.Type.AFTER_DINNER -> trustomer.bgThresholdMmolAfterDinner ?: defaultAfterDinner
				else -> trustomer.bgThresholdMmolOther ?: defaultOther
			}
			// Units are matched against MG_DL's display text, and any other unit string is treated
			// as already in mmol/L.
			val value = if (reading.units == Trustomer.BloodGlucoseUnits.MG_DL.display) Reading.convertMgdlToMmoll(reading.value) else reading.value
			// Low is inclusive and high is exclusive. With after-lunch limits of 7.8/4.0, a value
			// of 3.9 is LOW, 4.0 is NORMAL and 7.8 is HIGH.
			return when {
				value < thresholds.low -> Banding.Band.LOW
				value < thresholds.high -> Banding.Band.NORMAL
				else -> Banding.Band.HIGH
			}
		}

		/**
		 * These constants are declared after the default pairs that use them; const values are
		 * inlined at compile time, so the order does not matter.
		 */
		const val DEFAULT_MMOLL_HIGH_FASTING = 5.3F
		const val DEFAULT_MMOLL_HIGH_PREPRANDIAL = 6.0F
		const val DEFAULT_MMOLL_HIGH = 7.8F
		const val DEFAULT_MMOLL_LOW = 4.0F
	}
}
