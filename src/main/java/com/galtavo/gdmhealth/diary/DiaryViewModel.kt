/*
 * Loads medications, the customer and user, and all readings, then publishes them in one state
 * update for the diary. Each reading without a band gets one from the user's diabetes type. Each
 * reading whose unit label differs from the display unit has its value converted and relabelled in
 * place. If the customer or user is missing, an error side effect is posted and the state stays
 * loading, since the container starts with loading set and only the final reduce clears it.
 */
package com.galtavo.gdmhealth.diary

import com.galtavo.gdmhealth.common.data.repository.impl.MedicationRepository
import com.galtavo.gdmhealth.common.data.repository.impl.MeterRepository
import com.galtavo.gdmhealth.common.data.repository.impl.ReadingRepository
import com.galtavo.gdmhealth.common.data.repository.impl.UserRepository
import com.galtavo.gdmhealth.common.util.AssignBandUsingDiabetesType
import com.galtavo.gdmhealth.common.util.mvi.BaseFabVM
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.readings.model.Banding
import com.galtavo.gdmhealth.readings.model.Reading
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class DiaryViewModel(
    private val bandAssigner: AssignBandUsingDiabetesType,
    private val readingRepository: ReadingRepository,
    private val medicationRepository: MedicationRepository,
    private val meterRepository: MeterRepository,
    private val userRepository: UserRepository,
) : BaseFabVM(meterRepository, userRepository), ContainerHost<DiaryState, DiarySideEffect> {
    override val container: Container<DiaryState, DiarySideEffect> = container<DiaryState, DiarySideEffect>(
        DiaryState(
            loading = true,
        ),
    )

    fun getReadings() = intent {
        val medications = medicationRepository.getAllMedications()
        val trustomer = userRepository.getTrustomer()
        val user = userRepository.getUser()

        // Both are needed below: the customer for the display units and the user for the diabetes
        // type.
        if (trustomer == null || user == null) {
            postSideEffect(DiarySideEffect.ErrorLoadingReadings)
            return@intent
        }
        // Display units come from the customer combined with the repository's unit override.
        val displayUnits = trustomer.getBloodGlucoseUnitsWithOverride(readingRepository.bloodGlucoseUnitOverride)
        val readings = readingRepository.getAllReadings()
        readings.forEach {
            // Existing bands are kept; only readings with no band are assigned one.
            if (it.banding == null) it.banding = Banding(bandAssigner.map(user.diabetesType, it))
            // The label check ignores case, so a reading already in the display unit keeps its
            // value; the else branch leaves any other unit kind unconverted.
            if (!displayUnits.display.equals(it.units, ignoreCase = true)) {
                when (displayUnits) {
                    Trustomer.BloodGlucoseUnits.MG_DL -> {
                        it.value = Reading.convertMmollToMgdl(it.value.toFloat())
                        it.units = Trustomer.BloodGlucoseUnits.MG_DL.display
                    }
                    Trustomer.BloodGlucoseUnits.MMOL_L -> {
                        it.value = Reading.convertMgdlToMmoll(it.value.toFloat())
                        it.units = Trustomer.BloodGlucoseUnits.MMOL_L.display
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }

        reduce {
            state.copy(
                loading = false,
                readings = readings,
                medications = medications,
                trustomer = trustomer,
                unitOverride = readingRepository.bloodGlucoseUnitOverride,
            )
        }
    }
}
