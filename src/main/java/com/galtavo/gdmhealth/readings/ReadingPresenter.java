/*
 * Loads one reading for the reading screen and saves edits to it, converting between the user's
 * chosen glucose unit for display and mmol/L before saving. Loading runs as one Rx chain:
 * medications first, then the customer record that fixes the display unit, then the reading, with
 * each step reporting to the view. Edit requests change the cached reading and save it with sync,
 * and a count of saves in flight lets only the last successful save notify the view. detachView
 * drops all pending subscriptions and resets that count.
 */
package com.galtavo.gdmhealth.readings;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.data.repository.impl.DataRepository;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.MedicationsPlan;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.readings.model.Dose;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;

import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ReadingPresenter implements ReadingContracts.Presenter {

    private static final String logTag = ReadingPresenter.class.getSimpleName();

    /**
     * Holds every load and save subscription so detachView can drop them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private ReadingContracts.View view;
    private IDataRepository dataRepository;
    private IGdmPreferences preferences;
    /**
     * The reading last sent to the view; the update requests edit this instance, so they need a
     * successful load first.
     */
    private Reading reading;
    private Scheduler scheduler;

    /**
     * Set during loading before the reading is fetched; convertForDisplay reads it.
     */
    private Trustomer.BloodGlucoseUnits bloodGlucoseUnits;

    /**
     * Saves started but not yet answered; a successful save notifies the view only when it brings
     * this to zero.
     */
    private int savesInFlight;

    public ReadingPresenter(Scheduler scheduler, IGdmPreferences preferences, IDataRepository dataRepository) {

        this.scheduler = scheduler;
        this.preferences = preferences;
        this.dataRepository = dataRepository;
    }

    /**
     * Converts the value and any transmitted reading in place when the reading's unit text
     * differs, ignoring case, from the display unit; a matching reading is left untouched.
     */
    private void convertForDisplay(Reading reading) {
        if (!bloodGlucoseUnits.getDisplay().equalsIgnoreCase(reading.getUnits())) {
            switch (bloodGlucoseUnits) {
                case MG_DL:
                    reading.setValue(Reading.convertMmollToMgdl(reading.getValue()));
                    reading.setUnits(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay());
                    if (reading.getMetadata() != null && reading.getMetadata().getTransmittedReading() != null) {
                        reading.getMetadata().setTransmittedReading(Reading.convertMmollToMgdl(reading.getMetadata().getTransmittedReading()));
                    }
                    GdmLog.i(logTag, "Reading UUID: %s was converted for display ", reading.getUuid());
                    break;
                case MMOL_L:
                    reading.setValue(Reading.convertMgdlToMmoll(reading.getValue()));
                    reading.setUnits(Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay());
                    if (reading.getMetadata() != null && reading.getMetadata().getTransmittedReading() != null) {
                        reading.getMetadata().setTransmittedReading(Reading.convertMgdlToMmoll(reading.getMetadata().getTransmittedReading()));
                    }
                    GdmLog.i(logTag, "Reading UUID: %s was converted for display ", reading.getUuid());
                    break;
            }
        }
    }

    /**
     * Map step of the load chain: logs the list, hands it to the view and passes it on unchanged.
     */
    private List onMedicationsLoaded(List allMedications) throws Exception {

        GdmLog.i(logTag, "Found %d medications locally", allMedications.size());
        for (Medication med : (List<Medication>) allMedications) {
            GdmLog.d(logTag, "Found medication %s (UUID %s)", med.getName(), med.getUuid());
        }

        view.onAllMedications(allMedications);
        return allMedications;
    }

    /**
     * On failure the view gets the unavailable callback and an empty list carries the chain on, so
     * the reading still loads.
     */
    private List onMedicationsLoadError(Throwable e) throws Exception {

        GdmLog.e(e, logTag, "Error getting medications locally");
        view.onAllMedicationsUnavailable();
        return new ArrayList();
    }

    /**
     * The medication list is only the chain input; the customer is read locally either way. An
     * empty result ends the chain in onReadingNotFound.
     */
    private MaybeSource<Trustomer> fetchTrustomer(List allMedications) throws Exception {
        return dataRepository.getTrustomerLocally();
    }

    /**
     * The unit override from preferences goes to the customer record, which returns the unit to
     * use.
     */
    private void applyBloodGlucoseUnits(Trustomer trustomer) throws Exception {
        this.bloodGlucoseUnits = trustomer.getBloodGlucoseUnitsWithOverride(preferences.getBloodGlucoseUnitOverride());
    }

    private MaybeSource<Reading> fetchReading(String readingLocalId, Trustomer trustomer) throws Exception {
        return dataRepository.fetchReadingLocallyByUuid(readingLocalId);
    }

    /**
     * Converted before caching, so the cache and the view hold display units.
     */
    private void onReadingLoaded(Reading reading) throws Exception {
        convertForDisplay(reading);
        GdmLog.i(logTag, "Found reading (value %.1f %s, tag %s) locally (UUID %s)", reading.getValue(), reading.getUnits(), reading.getTag().getType().toString(), reading.getUuid());
        this.reading = reading;
        view.onReading(this.reading);
    }

    /**
     * Both failure paths clear the cached reading and report it unavailable.
     */
    private void onReadingLoadError(String readingLocalId, Throwable e) throws Exception {

        GdmLog.e(e, logTag, "Error getting reading locally (UUID %s)", readingLocalId);
        reading = null;
        view.onReadingUnavailable();
    }

    private void onReadingNotFound(String readingLocalId) throws Exception {
        GdmLog.w(logTag, "Couldn't find reading locally (UUID %s)", readingLocalId);
        reading = null;
        view.onReadingUnavailable();
    }

    /**
     * The returned synced reading is ignored. Once no other save is in flight, the view receives
     * the locally edited instance, converted back to display units.
     */
    private void onReadingSynced(Reading reading, Reading syncedReading) throws Exception {
        // Example: two quick edits raise the count to 2. The first reply drops it to 1 and
        // returns, and the second drops it to 0 and notifies.
        if (--savesInFlight > 0) {
            return;
        }
        convertForDisplay(reading);
        GdmLog.i(logTag, "Updated and synced reading");
        view.onReadingUpdate(reading);
    }

    /**
     * A SaveError is reported as failed whatever the count. Any other error is logged as a sync
     * failure and then handled like success, waiting for the last save.
     */
    private void onReadingSyncError(Reading reading, Throwable e) throws Exception {
        savesInFlight--;
        if (e instanceof DataRepository.SaveError) {
            GdmLog.e(e, logTag, "Couldn't save updated reading");
            view.onReadingUpdateFailed();
        } else {
            GdmLog.e(e, logTag, "Couldn't sync updated reading");
            if (savesInFlight > 0) {
                return;
            }
            convertForDisplay(reading);
            view.onReadingUpdate(reading);
        }
    }

    @Override
    public void requestReadingAndMedications(@NonNull String readingLocalId) {

        // The plan is read synchronously from the user record before the chain starts, so the view
        // has it before the medications or the reading.
        MedicationsPlan medicationsPlan = dataRepository.getUser().getMedicationsPlan();

        if (medicationsPlan != null) {
            view.onMedicationsPlan(medicationsPlan);
        } else {
            view.onMedicationsPlanUnavailable();
        }

        // subscribeOn runs the repository work on the injected scheduler, and the three subscribe
        // callbacks run on the main thread.
        disposables.add(dataRepository.fetchAllMedicationsLocally()
                .map(allMedications -> this.onMedicationsLoaded(allMedications))
                .onErrorReturn(e -> this.onMedicationsLoadError(e))
                .flatMapMaybe(allMedications -> this.fetchTrustomer(allMedications))
                .doOnSuccess(trustomer -> this.applyBloodGlucoseUnits(trustomer))
                .flatMap(trustomer -> this.fetchReading(readingLocalId, trustomer))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reading -> this.onReadingLoaded(reading), e -> this.onReadingLoadError(readingLocalId, e), () -> this.onReadingNotFound(readingLocalId)));
    }

    @Override
    public void requestUpdateReadingDoses(@NonNull List<Dose> doses) {

        // Each edit request mutates the cached reading and saves it whole.
        reading.setDoses(doses);
        saveReading(reading);
    }

    @Override
    public void requestUpdateReadingComment(@NonNull String comment) {

        reading.setComment(comment);
        saveReading(reading);
    }

    @Override
    public void requestUpdateReadingTag(@NonNull Tag.Type type) {

        reading.setTag(new Tag(type));
        saveReading(reading);
    }

    private void saveReading(Reading reading) {
        // The case-sensitive check leaves mmol/L readings unchanged. mg/dL values, and any
        // transmitted reading, are converted back and rounded to three decimals.
        if (reading.getUnits().equals(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay())) {
            reading.setValue(Utils.roundFloat(Reading.convertMgdlToMmoll(reading.getValue()), 3));
            reading.setUnits(Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay());
            if (reading.getMetadata() != null && reading.getMetadata().getTransmittedReading() != null) {
                reading.getMetadata().setTransmittedReading(Utils.roundFloat(Reading.convertMgdlToMmoll(reading.getMetadata().getTransmittedReading()), 3));
            }
        }

        // Counted before subscribing, so even an immediate reply sees this save.
        savesInFlight++;
        disposables.add(dataRepository
                .saveReadingAndSync(reading, true)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        savedAndSyncedReading -> onReadingSynced(reading, savedAndSyncedReading),
                        e -> onReadingSyncError(reading, e))
        );
    }

    @Override
    public void detachView() {

        // clear cancels pending work but leaves the container usable for a later attach; the count
        // is reset because cancelled saves never report back.
        disposables.clear();
        savesInFlight = 0;
    }

    @Override
    public void attachView(ReadingContracts.View view) {

        this.view = view;
    }

    @Override
    public IGdmPreferences getPreferences() {
        return this.preferences;
    }
}
