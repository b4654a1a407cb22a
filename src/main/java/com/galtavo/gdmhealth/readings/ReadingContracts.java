/*
 * Pairs the reading screen with its presenter. The view asks the presenter to load or change a
 * reading, and the presenter answers each step through a success callback or an unavailable or
 * failed callback.
 */
package com.galtavo.gdmhealth.readings;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.BasePresenterContract;
import com.galtavo.gdmhealth.hub.model.MedicationsPlan;
import com.galtavo.gdmhealth.readings.model.Dose;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;

import java.util.List;

public interface ReadingContracts {

    interface View {

        /* All medications */
        void onAllMedications(@NonNull List<Medication> allMedications);

        void onAllMedicationsUnavailable();

        /* Medications plan */
        void onMedicationsPlan(@NonNull MedicationsPlan plan);

        void onMedicationsPlanUnavailable();

        /* Reading */
        void onReading(@NonNull Reading reading);

        void onReadingUnavailable();

        void onReadingUpdate(@NonNull Reading reading);

        void onReadingUpdateFailed();
    }

    interface Presenter extends BasePresenterContract<ReadingContracts.View> {

        /**
         * In ReadingPresenter this reports the plan first, then the medication list, then the
         * reading or its absence.
         */
        void requestReadingAndMedications(@NonNull String readingLocalId);

        void requestUpdateReadingDoses(@NonNull List<Dose> doses);

        void requestUpdateReadingComment(@NonNull String comment);

        void requestUpdateReadingTag(@NonNull Tag.Type type);

        /**
         * The view reads the record-open flag from these preferences to decide whether editing is
         * allowed.
         */
        IGdmPreferences getPreferences();
    }
}
