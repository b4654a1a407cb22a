/*
 * Builds one formatted target range per PrandialTag from the user's diabetes-type thresholds and
 * puts the map into the screen state. getTargetRanges runs as an Orbit intent, and
 * buildTargetRangesByTag matches thresholds to tags and formats each through getValueWithOverride.
 */
package com.galtavo.gdmhealth.diary

import com.galtavo.gdmhealth.common.data.repository.impl.ReadingRepository
import com.galtavo.gdmhealth.common.data.repository.impl.UserRepository
import com.galtavo.gdmhealth.common.util.AssignBandUsingDiabetesType
import com.galtavo.gdmhealth.common.util.BloodGlucoseThresholds
import com.galtavo.gdmhealth.hub.model.HighLow
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.hub.model.User
import com.galtavo.gdmhealth.readings.model.PrandialTag
import lanmevan.Thresholds
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

class DiaryTargetRangeViewModel(
    private val userRepository: UserRepository,
    readingRepository: ReadingRepository,
    val assignBandUsingDiabetesType: AssignBandUsingDiabetesType
) : DiaryTargetRangeVM(readingRepository) {

    /**
     * If either lookup returns null, the state keeps its previous ranges and only a Snackbar side
     * effect is posted.
     */
    override fun getTargetRanges() {
        intent {
            val user = userRepository.getUser()
            val trustomer = userRepository.getTrustomer()

            if (user != null && trustomer != null) {
                val targetRangesByTag = buildTargetRangesByTag(user, trustomer)
                reduce {
                    state.copy(targetRanges = targetRangesByTag)
                }
            } else {
                postSideEffect(DiaryTargetRangeSideEffect.Snackbar)
            }
        }
    }

    /**
     * Every PrandialTag value gets an entry, so a thresholds list covering a single tag still
     * yields a full map, with defaults for the rest.
     */
    private fun buildTargetRangesByTag(user: User, trustomer: Trustomer): Map<PrandialTag, String> {
        val targetRangesByTag = hashMapOf<PrandialTag, String>()
        val diabetesType = user.diabetesType
        val thresholds = assignBandUsingDiabetesType.getThresholdsForDiabetes(diabetesType)

        // firstOrNull means that when several thresholds share a tag, only the first one in the
        // list counts.
        PrandialTag.values().forEach { tag ->
            val matchingThreshold: Thresholds? = thresholds.firstOrNull { threshold ->
                threshold.prandial_tag == tag
            }
            val highLow = if (matchingThreshold != null) {
                HighLow(matchingThreshold.high.toFloat(), matchingThreshold.low.toFloat())
            } else {
                // Fallback to default thresholds if no matching threshold found
                BloodGlucoseThresholds.getDefaultThresholdForPrandialTag(tag)
            }
            // All tags are formatted with the same Trustomer, so every entry shares one display
            // unit.
            val targetValue = getValueWithOverride(
                trustomer = trustomer,
                highLow = highLow
            )
            targetRangesByTag[tag] = targetValue
        }

        return targetRangesByTag
    }
}
