/*
 * Drives the add-reading screens: handleIntent takes each AddReadingEvent, updates the values
 * entered so far on this view model, and answers through three LiveData outputs: view state for
 * screen content, one-shot navigation commands and one-shot error states. Repository work
 * (trustomer, stored reading, medications, doses, saves) runs as RxJava chains subscribed on the
 * background scheduler and held in one CompositeDisposable that onCleared disposes. The events
 * depend on flow order: a meter or manual value first, then a tag, then an optional first
 * medication and doses indexed by medication position, and last a comment event. That comment
 * event saves the meter check, builds and saves the reading, then saves the first medication.
 * Values are shown in the trustomer's units, converted to mg/dL when a stored reading is loaded,
 * and converted back to mmol/L when the reading is built for saving.
 */
package com.galtavo.gdmhealth.readings

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.data.repository.impl.DataRepository
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.common.notifications.IGdmNotificationFactory
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.common.util.SingleLiveEvent
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.meters.model.BloodGlucoseMeter
import com.galtavo.gdmhealth.readings.model.Dose
import com.galtavo.gdmhealth.readings.model.FirstMedication
import com.galtavo.gdmhealth.readings.model.Medication
import com.galtavo.gdmhealth.readings.model.Metadata
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Date

/**
 * View model handling events from the add reading flow, for readings that come from:
 *
 * - a meter reading
 * - the manual reading entry screen
 */
class AddReadingViewModel(
    private val backgroundScheduler: Scheduler,
    private val preferences: IGdmPreferences,
    private val repository: IDataRepository,
    private val analytics: IGdmAnalytics,
    private val notification: IGdmNotificationFactory
) : ViewModel() {
    /************************************************************************************************
     * private members
     ***********************************************************************************************/
    private val logTag: String = "AddReadingViewModel"
    /**
     * Results are published with postValue, which may be called from any thread, because the Rx
     * callbacks that set these may run off the main thread.
     */
    internal val viewState = MutableLiveData<AddReadingViewState>()
    internal val navigationCommand = SingleLiveEvent<NavigationCommand>()
    internal val errorState = SingleLiveEvent<ErrorViewState>()
    private val disposables = CompositeDisposable()

    /************************************************************************************************
     * internal members
     ***********************************************************************************************/
    var medications: List<Medication>? = null
    /**
     * Set when a meter reading is found by UUID; when non-null, buildReading updates this object
     * instead of creating a manual reading. After loading it holds display-unit values, so it may
     * be in mg/dL until buildReading converts it back.
     */
    var meterReading: Reading? = null

    /*
     * Basic values entered as part of the user journey.
     */
    @VisibleForTesting
    var enteredValue: Float? = null

    /**
     * Tag id chosen by the user; 0 is rejected before it is stored, and buildReading and
     * filterMedications dereference it with !!, so a tag must be selected before those run.
     */
    @VisibleForTesting
    var enteredTag: Int? = null

    /**
     * Only kept when the user picked a type other than NOT_STARTED_YET; cleared whenever the tag
     * changes.
     */
    @VisibleForTesting
    var firstMedication: FirstMedication? = null

    /**
     * Doses are kept in the same positions as the filtered medications list, so index i here
     * belongs to medications[i].
     */
    @VisibleForTesting
    var enteredDoses: MutableList<Dose> = ArrayList()

    /**
     * Read only by the meal details screen event, to fill its comment field.
     */
    @VisibleForTesting
    var enteredComment: String? = null

    /**
     * Set only by PrepareBloodGlucoseMeter; while null, no meter check was made and the save flow
     * skips the meter save and the correctness handling.
     */
    @VisibleForTesting
    var bloodGlucoseMeter: BloodGlucoseMeter? = null

    /**
     * Drives the checkReading flags, the meal details flag and whether ManualReadingEvent clears a
     * previously entered value.
     */
    @VisibleForTesting
    var shouldCheckReading: Boolean? = null // NOTE: initially null so that it is set on the first meter reading event


    /************************************************************************************************
     * Business logic
     ***********************************************************************************************/

    // Generate a new reading or reuse an existing one and add any user entered information:
    // comment, doses, tag and any meter information.
    private fun buildReading(trustomer: Trustomer, commentEnteredEvent: CommentEnteredEvent): Reading {
        // With no meter reading loaded, a manual reading is built from enteredValue with a locally
        // prefixed UUID and a timestamp taken now.
        val reading = meterReading ?: Reading().apply {
            uuid = Utils.generateUuidWithLocalPrefix()
            val meterMetaData = Metadata()
            with(meterMetaData) {
                isManual = true
                isControl = false
            }
            metadata = meterMetaData
            timestamp = Utils.getIso8601Timestamp()
            value = enteredValue
            // Units follow the trustomer's units after the user's override preference is applied,
            // so the value is labelled in the unit it was entered in.
            units =
                if (trustomer.getBloodGlucoseUnitsWithOverride(preferences.bloodGlucoseUnitOverride) == Trustomer.BloodGlucoseUnits.MMOL_L) {
                    Trustomer.BloodGlucoseUnits.MMOL_L.display
                } else Trustomer.BloodGlucoseUnits.MG_DL.display
        }
        with(reading) {
            // Tag, doses and comment are applied to both new and reused readings, so a meter
            // reading also carries what the user entered.
            tag = Tag(enteredTag!!)
            doses = enteredDoses
            comment = commentEnteredEvent.comment
            created = Utils.getIso8601Timestamp()
            modified = Utils.getIso8601Timestamp()
        }
        // Units of the reading before any conversion to mmol/L
        val units = reading.units
        // Stored readings are always kept in mmol/L: for example, a manual 180 entered with mg/dL
        // units is converted with convertMgdlToMmoll, passed through Utils.roundFloat with 3, and
        // relabelled mmol/L. A meter reading loaded for an mg/dL trustomer was converted to mg/dL
        // for display, so this also reverses that.
        if (units == Trustomer.BloodGlucoseUnits.MG_DL.display) {
            reading.value = Utils.roundFloat(
                Reading.convertMgdlToMmoll(reading.value), 3
            )
            reading.units = Trustomer.BloodGlucoseUnits.MMOL_L.display
        }

        // Was this a case where we have a meter reading that was manually entered (incorrect)?
        bloodGlucoseMeter?.let { meter ->
            if (meter.isBgValueCorrect != true) {
                reading.metadata.isManual = true
                reading.metadata.isReadingCorrect = false
                reading.metadata.transmittedReading = meter.bloodGlucoseValue

                // BG value isn't correct, so take entered reading value
                reading.value = if (units == Trustomer.BloodGlucoseUnits.MG_DL.display) {
                    Utils.roundFloat(Reading.convertMgdlToMmoll(enteredValue!!), 3)
                } else enteredValue
            } else {
                reading.metadata.isReadingCorrect = true
            }
        }
        return reading
    }

    // Return a decimal digit specification for the blood glucose units.
    private fun Trustomer.BloodGlucoseUnits.toDecimalDigits(): DecimalDigitsForReading = when (this) {
        // Each unit maps to a fixed DecimalDigitsForReading: mmol/L gets (2, 1) and mg/dL gets (3,
        // 0); both the meter and manual view states use it.
        Trustomer.BloodGlucoseUnits.MMOL_L -> DecimalDigitsForReading(2, 1)
        Trustomer.BloodGlucoseUnits.MG_DL -> DecimalDigitsForReading(3, 0)
    }

    // Fetch the doses of all non-control readings stored locally.
    private fun fetchAllDoses(): Single<List<Dose>> = repository
        .fetchAllNonControlReadingsLocally()
        .flatMapObservable { it.toReadingsObservable() }
        .flatMapIterable { it.readingDoses() }
        .toList()
        .subscribeOn(backgroundScheduler)

    private fun List<Reading>.toReadingsObservable(): ObservableSource<Reading> =
        Observable.fromIterable(this)

    private fun Reading.readingDoses() = doses

    // Fetch all medications from the local database and log them.
    private fun fetchMedications(): Single<List<Medication>> = repository
        .fetchAllMedicationsLocally()
        .map { it.logMedications() }
        .subscribeOn(backgroundScheduler)

    private fun List<Medication>.logMedications(): List<Medication> {
        GdmLog.i(logTag, "Found %d medications locally", this.size)
        forEach { medication ->
            GdmLog.d(logTag, "Found medication %s (UUID %s)", medication.name, medication.uuid)
        }
        return this
    }

    // Fetch a reading from the database for the given reading UUID.
    private fun fetchReadingByUuid(readingUuid: String): Maybe<Reading> = repository
        .fetchReadingLocallyByUuid(readingUuid)
        .subscribeOn(backgroundScheduler)

    /**
     * A Maybe, so a missing trustomer completes empty rather than failing; callers that convert it
     * with toSingle turn that case into an error.
     */
    private fun fetchTrustomer(): Maybe<Trustomer> = repository
        .trustomerLocally
        .subscribeOn(backgroundScheduler)

    /**
     * Used with doOnError in the meter flow, so the screen is closed and the same error still
     * reaches onMeterReadingError.
     */
    private fun AddReadingViewModel.onTrustomerError(error: Throwable) {
        GdmLog.e(error, logTag, "Error retrieving trustomer for meter reading")
        navigationCommand.postValue(FinishNavigation)
    }

    /**
     * Stores the medications filtered by the user's plan and the entered tag as a side effect,
     * then switches to fetching every stored dose. onMedicationsLoaded reads both results.
     */
    private fun AddReadingViewModel.filterMedications(meds: List<Medication>): Single<List<Dose>> {
        this.medications = Utils.filterMedsUsingPlanAndTag(
            meds,
            repository.user.medicationsPlan,
            Tag.Type.valueOf(enteredTag!!)
        )
        return fetchAllDoses()
    }

    /**
     * Three routes: no medication for the tag goes to the comment screen; medications but no dose
     * ever stored goes to the first medication question; otherwise the first medication's entry
     * screen. A null medications list is not treated as empty.
     */
    private fun AddReadingViewModel.onMedicationsLoaded(doses: List<Dose>) {
        // No medication for the selected tag?
        if (this.medications?.isEmpty() == true) {
            navigationCommand.postValue(CommentNavigation)
            return
        }

        // No doses?
        if (doses.isEmpty()) navigationCommand.postValue(FirstMedicationNavigation)
        else navigationCommand.postValue(MedicationNavigation(0))
    }

    /**
     * A medication lookup failure still lets the user finish the reading by skipping straight to
     * the comment screen.
     */
    private fun AddReadingViewModel.onMedicationsError(error: Throwable) {
        GdmLog.e(error, logTag, "Error retrieving meds")
        navigationCommand.postValue(CommentNavigation)
    }

    /**
     * toSingle fails with NoSuchElementException when no trustomer is stored, which ends the save
     * chain in onSaveError.
     */
    private fun AddReadingViewModel.buildReadingForMeter(event: AddReadingEvent, meter: BloodGlucoseMeter) = fetchTrustomer()
        .toSingle()
        .map { trustomer -> buildReadingWithTrustomer(event, trustomer) }

    /**
     * The cast holds because this is only reached from the CommentEnteredEvent branch of
     * handleIntent.
     */
    private fun AddReadingViewModel.buildReadingWithTrustomer(
        event: AddReadingEvent,
        trustomer: Trustomer
    ): Reading = this.buildReading(trustomer, event as CommentEnteredEvent)

    /**
     * The second argument tells the repository whether the reading came from a meter lookup rather
     * than being created here.
     */
    private fun AddReadingViewModel.saveReading(reading: Reading): SingleSource<Reading> =
        repository.saveReadingAndSync(reading, meterReading != null)

    /**
     * With no first medication entered, an empty FirstMedication is emitted so the chain still
     * reaches onSaveSuccess.
     */
    private fun AddReadingViewModel.saveFirstMedication(reading: Reading): SingleSource<FirstMedication> =
        firstMedication?.let {
            repository.saveFirstMedicationAndSync(it)
        } ?: Single.just(FirstMedication())

    /**
     * After a successful save, a meter the user marked as incorrect leads to the manual input
     * confirmation; otherwise the flow finishes.
     */
    private fun AddReadingViewModel.onSaveSuccess(medication: FirstMedication) {
        notification.updateUploadNotification(true)
        val meter = bloodGlucoseMeter
        if (meter != null && meter.isBgValueCorrect != true) {
            navigationCommand.postValue(ManualInputConfirmationNavigation)
        } else navigationCommand.postValue(FinishNavigation)
    }

    /**
     * A repository SaveError always shows the save error. Other failures still go to the
     * confirmation screen for an incorrect meter, and otherwise show the sync error.
     */
    private fun AddReadingViewModel.onSaveError(error: Throwable?) {
        notification.updateUploadNotification(false)
        val meter = bloodGlucoseMeter
        if (error is DataRepository.SaveError) {
            errorState.postValue(
                ErrorViewState(
                    saveError = true
                )
            )
        } else if (meter != null && meter.isBgValueCorrect != true) {
            navigationCommand.postValue(ManualInputConfirmationNavigation)
        } else {
            errorState.postValue(
                ErrorViewState(
                    syncError = true
                )
            )
        }
    }

    /**
     * Looks up the meter reading by UUID, stores it on success and pairs it with the trustomer for
     * onMeterReadingLoaded. The cast assumes a MeterReadingEvent, which is the only caller's event
     * type.
     */
    private fun AddReadingViewModel.loadMeterReading(
        event: AddReadingEvent,
        trustomer: Trustomer
    ) = fetchReadingByUuid((event as MeterReadingEvent).readingUuid)
            .doOnSuccess { assignMeterReading(it) }
            .doOnError { onMeterReadingNotFound(event, trustomer, it) }
            .map { reading -> pairTrustomerReading(trustomer, reading) }

    private fun AddReadingViewModel.assignMeterReading(reading: Reading) {
        this.meterReading = reading
    }

    /**
     * Runs only when the lookup signals an error; an empty result completes without posting
     * anything. It falls back to a manual-style value state dated now, with whatever value was
     * entered before.
     */
    private fun AddReadingViewModel.onMeterReadingNotFound(
        event: AddReadingEvent,
        trustomer: Trustomer,
        error: Throwable
    ) {
        GdmLog.w(logTag, "Couldn't find reading locally (UUID %s)", (event as MeterReadingEvent).readingUuid)
        val timestamp = Utils.getIso8601Timestamp()
        val units = trustomer.getBloodGlucoseUnitsWithOverride(preferences.bloodGlucoseUnitOverride)
        viewState.postValue(
            AddReadingValueViewState(
                reading = enteredValue?.toString(),
                dateOfReading = Utils.getDateFormatForAddReading(timestamp),
                displayUnits = units.display,
                decimalDigits = units.toDecimalDigits()
            )
        )
    }

    private fun pairTrustomerReading(trustomer: Trustomer, reading: Reading) = Pair(trustomer, reading)

    /**
     * The reading object is the same one stored in meterReading, so the in-place mg/dL conversion
     * below also changes the reading later reused by buildReading and PrepareBloodGlucoseMeter.
     */
    private fun AddReadingViewModel.onMeterReadingLoaded(pair: Pair<Trustomer, Reading>) {
        val trustomer = pair.first
        val reading = pair.second

        // Log the reading as it was found.
        GdmLog.i(
            logTag,
            "Found reading (value %.1f %s, tag %s) locally (UUID %s)",
            reading.value,
            reading.units,
            reading.tag.type.toString(),
            reading.uuid
        )

        // Convert the reading to mg/dL for display (if required).
        val units = trustomer.getBloodGlucoseUnitsWithOverride(preferences.bloodGlucoseUnitOverride)
        // For example, a stored 10.0 mmol/L reading for an mg/dL trustomer becomes
        // convertMmollToMgdl(10.0) labelled mg/dL; mmol/L trustomers see the stored value
        // unchanged.
        if (units == Trustomer.BloodGlucoseUnits.MG_DL) {
            GdmLog.i(logTag, "Converting reading to mg/dL for display")
            reading.value = Reading.convertMmollToMgdl(reading.value)
            reading.units = Trustomer.BloodGlucoseUnits.MG_DL.display
        } else GdmLog.i(logTag, "No reading unit conversion required")

        // Log the state of the reading now that it has been unit converted.
        GdmLog.i(
            logTag,
            "Found reading (value %.1f %s, tag %s) locally (UUID %s)",
            reading.value,
            reading.units,
            reading.tag.type.toString(),
            reading.uuid
        )

        // Update the screen with the found reading; the entered value takes the reading's value.
        enteredValue = reading.value
        // The displayed text always has one decimal place in the default locale, while
        // decimalDigits still follows the trustomer's units.
        val readingText = String.format("%.1f", enteredValue)
        val timestamp = Utils.getDateFormatForAddReading(reading.timestamp)
        val displayUnits = reading.units
        val decimalDigits = units.toDecimalDigits()

        // Update the view with the latest data
        viewState.postValue(
            AddReadingValueViewState(
                reading = readingText,
                dateOfReading = timestamp,
                displayUnits = displayUnits,
                decimalDigits = decimalDigits,
                isMeterReading = true,
                checkReading = shouldCheckReading == true
            )
        )
    }

    private fun AddReadingViewModel.onMeterReadingError(event: AddReadingEvent, error: Throwable) {
        GdmLog.e(error, logTag, "Error retrieving data for meter reading", (event as MeterReadingEvent).readingUuid)
    }

    /**
     * Shows the manual entry screen dated now; enteredValue may already be null if
     * ManualReadingEvent cleared it.
     */
    private fun AddReadingViewModel.postManualValueState(trustomer: Trustomer) {
        val timestamp = Utils.getIso8601Timestamp()
        val units = trustomer.getBloodGlucoseUnitsWithOverride(preferences.bloodGlucoseUnitOverride)
        viewState.postValue(
            AddReadingValueViewState(
                reading = enteredValue?.toString(),
                dateOfReading = Utils.getDateFormatForAddReading(timestamp),
                displayUnits = units.display,
                decimalDigits = units.toDecimalDigits(),
                isMeterReading = false,
                checkReading = shouldCheckReading == true
            )
        )
    }

    private fun AddReadingViewModel.onTrustomerFetchError(error: Throwable) {
        GdmLog.e(error, logTag, "Error retrieving trustomer")
    }

    /**
     * Only a value accepted by Reading.checkValidValue for the trustomer's units is stored and
     * moves on to tag selection; others keep the previous enteredValue and show the unlikely value
     * error.
     */
    private fun AddReadingViewModel.validateEnteredValue(
        reading: Float,
        trustomer: Trustomer
    ) {
        val units = trustomer.getBloodGlucoseUnitsWithOverride(preferences.bloodGlucoseUnitOverride)
        if (Reading.checkValidValue(reading, units.display)) {
            enteredValue = reading
            navigationCommand.postValue(TagsNavigation)
        } else {
            errorState.postValue(
                ErrorViewState(
                    unlikelyValueEnteredError = true,
                    displayUnits = units
                )
            )
        }
    }

    /**
     * The trustomer is fetched only to put its units into the error message.
     */
    private fun AddReadingViewModel.showInvalidValueError() {
        disposables.add(fetchTrustomer().subscribe { trustomer ->
            postInvalidValueError(this, trustomer)
        })
    }

    private fun postInvalidValueError(model: AddReadingViewModel, trustomer: Trustomer) {
        val units = trustomer.getBloodGlucoseUnitsWithOverride(preferences.bloodGlucoseUnitOverride)
        model.errorState.postValue(
            ErrorViewState(
                invalidValueEnteredError = true,
                displayUnits = units
            )
        )
    }

    /**
     * Like showInvalidValueError, the trustomer is fetched only for its units.
     */
    private fun AddReadingViewModel.showEmptyValueError() {
        disposables.add(fetchTrustomer().subscribe { trustomer ->
            postEmptyValueError(this, trustomer)
        })
    }

    private fun postEmptyValueError(model: AddReadingViewModel, trustomer: Trustomer) {
        val units = trustomer.getBloodGlucoseUnitsWithOverride(preferences.bloodGlucoseUnitOverride)
        model.errorState.postValue(
            ErrorViewState(
                missingValueError = true,
                displayUnits = units
            )
        )
    }

    // In order to correctly parse the input string as a number, we need to ensure the decimal
    // separator is formatted correctly for the default locale.
    private fun AddReadingViewModel.parseNumber(input: String): Number {
        // Swap '.' and ',' to match the default locale's decimal separator.
        var detectedNumber = input
        // The default-locale DecimalFormat is used only to read that locale's decimal separator.
        val decimalFormat = NumberFormat.getNumberInstance() as DecimalFormat
        val currentDecimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator
        // For example, "5,6" in a locale using '.' becomes "5.6", and "5.6" in a locale using ','
        // becomes "5,6". Locales with any other separator get no swap.
        if (currentDecimalSeparator == '.') {
            detectedNumber = detectedNumber.replace(',', currentDecimalSeparator, false)
        } else if (currentDecimalSeparator == ',') {
            detectedNumber = detectedNumber.replace('.', currentDecimalSeparator, false)
        }

        // Attempt to parse the input string; throws ParseException if it isn't a number.
        return DecimalFormat().parse(detectedNumber)!!
    }

    /**
     * Records the user's answer as an analytics suffix and clears the just-paired flag before
     * saving. A save failure becomes an empty BloodGlucoseMeter, so it never stops the reading
     * from being saved. With no meter check made, an empty meter is emitted straight away.
     */
    private fun AddReadingViewModel.saveBloodGlucoseMeter(): Single<BloodGlucoseMeter> {
        bloodGlucoseMeter?.let { meter ->
            analytics.recordWithSuffix(
                GdmAnalytics.Event.METER_MATCHES_DEVICE_READING,
                bloodGlucoseMeter!!.isBgValueCorrect.toString()
            )

            // The meter is no longer just paired
            preferences.isMeterJustPaired = false
            return repository.saveBloodGlucoseMeterAndSync(bloodGlucoseMeter!!)
                .onErrorReturnItem(BloodGlucoseMeter())
                .subscribeOn(backgroundScheduler)
        } ?: return Single.just(BloodGlucoseMeter())
    }

    /************************************************************************************************
     * Public API
     ***********************************************************************************************/
    fun getErrorState(): LiveData<ErrorViewState> = errorState

    /**
     * The view observes these getters; only the view model itself posts to them.
     */
    fun getNavigationCommand(): LiveData<NavigationCommand> = navigationCommand

    fun getViewState(): LiveData<AddReadingViewState> = viewState

    /**
     * Single entry point for all screen events; each branch posts at most its own view state,
     * navigation command or error, or starts an Rx chain that posts one later.
     */
    fun handleIntent(event: AddReadingEvent) {
        when (event) {
            is MeterReadingEvent -> {
                // Only set shouldCheckReading once
                shouldCheckReading = if (shouldCheckReading == null) {
                    // Computed only on the first meter reading event: for example, a meter that
                    // was just paired with a single reading gives true, while several readings or
                    // a meter not just paired give false.
                    preferences.isMeterJustPaired && !event.hasMultipleReadings
                } else shouldCheckReading

                // Trustomer first, so its units are known both for the loaded reading and for the
                // not-found fallback.
                disposables.add(
                    fetchTrustomer()
                        .doOnError { onTrustomerError(it) }
                        .flatMap { loadMeterReading(event, it) }
                        .subscribe(
                            { onMeterReadingLoaded(it) },
                            { throwable -> onMeterReadingError(event, throwable) }
                        )
                )
            }
            is ManualReadingEvent -> {
                // Clear an entered value while the reading is to be checked
                if (enteredValue != null && shouldCheckReading == true) enteredValue = null

                // Posting the manual state needs the trustomer's units, so nothing is shown until
                // that fetch succeeds.
                disposables.add(
                    fetchTrustomer()
                        .subscribe(
                            { postManualValueState(it) },
                            { throwable -> onTrustomerFetchError(throwable) }
                        )
                )
            }
            is ValueEnteredEvent -> {
                // Parse the entered value and validate it against the trustomer's units.
                when {
                    // A null or whitespace-only value shows the missing value error before any
                    // parsing is tried.
                    event.value.isNullOrBlank() -> showEmptyValueError()
                    else -> try {
                        // DecimalFormat.parse reads from the start of the string, so
                        // ParseException is thrown only when the input does not begin with a
                        // number.
                        val reading = parseNumber(event.value!!).toFloat()
                        disposables.add(
                            fetchTrustomer()
                                .subscribe { trustomer ->
                                    validateEnteredValue(reading, trustomer)
                                }
                        )
                    } catch (ex: ParseException) {
                        showInvalidValueError()
                    }
                }
            }
            is TagSelectedEvent -> {
                // No tag selected, show the tag error
                if (event.selectedTag == 0) {
                    // 0 means no tag was picked, and nothing is stored for it.
                    errorState.postValue(
                        ErrorViewState(
                            missingMealTypeError = true
                        )
                    )
                    return
                }

                // If the selected tag is different to the entered tag, the entered first
                // medication (if any) and doses are cleared.
                if (enteredTag == null || enteredTag != event.selectedTag) {
                    // Medications are filtered per tag, so doses entered for another tag would no
                    // longer line up with the medication positions.
                    firstMedication = null
                    enteredDoses.clear()
                }

                // NOTE: this must be set after the entered tag has been compared to the selected
                // tag.
                enteredTag = event.selectedTag
                // After storing the tag, medications are loaded and filtered, and
                // onMedicationsLoaded picks the next screen.
                disposables.add(
                    fetchMedications()
                        .flatMap {
                            filterMedications(it)
                        }.subscribe(
                            { onMedicationsLoaded(it) },
                            { throwable -> onMedicationsError(throwable) }
                        )
                )
            }
            is FirstMedicationSelectedEvent -> {
                // Before navigating to enter a medication, look at the first medication selected
                // by the user.
                if (event.firstMedication.type == FirstMedication.Type.NOT_STARTED_YET) {
                    // Patient hasn't started their medications yet - skip through the meds routing
                    navigationCommand.postValue(CommentNavigation)
                } else {
                    // The first medication is kept only when the user has started medication;
                    // entry then begins at medication index 0.
                    firstMedication = event.firstMedication
                    navigationCommand.postValue(MedicationNavigation(0))
                }
            }
            is MedicationEnteredEvent -> {
                // A missing value can't be taken as a dose
                if (event.value.isNullOrEmpty()) {
                    // All three medication errors name medications[medsIndex], so the list must
                    // have been loaded by a tag event first.
                    errorState.postValue(
                        ErrorViewState(
                            missingMedicationValueError = MissingMedicationValueError(
                                medications!![event.medsIndex]
                            )
                        )
                    )
                    return
                }

                // Before continuing, parse the value into a simple float
                val reading = try {
                    // parseNumber swaps '.' and ',' to match the default locale's decimal
                    // separator, and throws ParseException if the value isn't a number.
                    parseNumber(event.value!!).toFloat()
                } catch (ex: ParseException) {
                    GdmLog.e(ex, logTag, "Invalid number entered")
                    errorState.postValue(
                        ErrorViewState(
                            invalidMedicationValueEntered = InvalidMedicationValueError(
                                medications!![event.medsIndex]
                            )
                        )
                    )
                    return
                }

                // Accepted doses run from 0 to 9999 inclusive; for example, -1 or 10000 shows the
                // unlikely value error and stores nothing.
                if (reading < 0.0f || reading > 9999f) {
                    errorState.postValue(
                        ErrorViewState(
                            unlikelyMedicationValueError = UnlikelyMedicationValueError(
                                medications!![event.medsIndex]
                            )
                        )
                    )

                    return
                }

                // Update an existing dose for the medication offset onto the enteredDoses
                // list, or extend the list with a new dose for the given medication offset.
                val dose = if (event.medsIndex in 0..enteredDoses.lastIndex) {
                    // An index already in the list is updated in place; a new dose is appended, so
                    // positions match medications only when doses are entered in order 0, 1, 2 and
                    // so on.
                    enteredDoses[event.medsIndex]
                } else {
                    Dose().apply {
                        medicationUuid = medications!![event.medsIndex].uuid
                        enteredDoses.add(this)
                    }
                }
                dose.amount = reading

                // Continue to enter more medications if there are any.
                val nextMedsIndex = event.medsIndex + 1
                // For example, with two medications, an entry at index 1 looks up index 2, finds
                // none and moves to the comment screen.
                medications
                    ?.getOrNull(nextMedsIndex)
                    ?.let {
                        navigationCommand.postValue(MedicationNavigation(nextMedsIndex))
                    } ?: navigationCommand.postValue(CommentNavigation)
            }
            is CommentEnteredEvent -> {
                // A new reading needs to be created or updated; then if successful allow the
                // reading to be saved along with any doses and comment.
                notification.displayUploadNotification()
                // Order matters: the meter check is saved first, then the reading is built and
                // saved, then the first medication is saved; any failure skips the rest and goes
                // to onSaveError.
                disposables.add(
                    saveBloodGlucoseMeter()
                        .flatMap { buildReadingForMeter(event, it) }
                        .flatMap { saveReading(it) }
                        .flatMap { saveFirstMedication(it) }
                        .subscribe(
                            { onSaveSuccess(it) },
                            { throwable -> onSaveError(throwable) }
                        )
                )
            }

            // Restores the previously entered tag when the user returns to the tag screen.
            TagSelectionScreenEnteredEvent -> {
                viewState.postValue(
                    AddReadingTagViewState(
                        tag = enteredTag
                    )
                )
            }
            is FirstMedicationScreenEnteredEvent -> {
                // Restores the earlier first medication answer, or null if none was kept.
                viewState.postValue(
                    AddFirstMedicationViewState(
                        selectedOption = firstMedication?.type?.value
                    )
                )
            }
            is MedicationScreenEnteredEvent -> {
                // Shows the medication at this index with its previously entered amount, if a dose
                // exists at the same position.
                viewState.postValue(
                    AddMedicationViewState(
                        medication = medications!![event.index],
                        value = enteredDoses.getOrNull(event.index)?.amount
                    )
                )
            }
            // The meter flag is on only when this reading was to be checked.
            MealDetailsScreenEnteredEvent -> {
                viewState.postValue(
                    AddReadingMealDetailsViewState(
                        comment = enteredComment,
                        sendBloodGlucoseMeter = shouldCheckReading == true
                    )
                )
            }
            is PrepareBloodGlucoseMeter -> {
                // Requires a loaded meter reading, since its serial number is read with !!.
                bloodGlucoseMeter = BloodGlucoseMeter().apply {
                    appProduct = "dbm"
                    appVersion = "20.1.26"
                    dateVerified = Utils.dateToIso8601(Date())
                    isBgValueCorrect = event.isCorrect
                    mobileId = preferences.getAndroidId()
                    serialNumber = meterReading!!.metadata.meterSerialNumber
                }

                // The meter's value is kept in mmol/L
                if (meterReading?.units == Trustomer.BloodGlucoseUnits.MG_DL.display) {
                    // The meter reading may hold mg/dL after onMeterReadingLoaded, so it is
                    // converted back because the meter's value is kept in mmol/L.
                    bloodGlucoseMeter?.bloodGlucoseValue =
                        Reading.convertMgdlToMmoll(meterReading!!.value)
                } else {
                    bloodGlucoseMeter?.bloodGlucoseValue = meterReading!!.value
                }

                // A confirmed meter value goes straight to tag selection; otherwise the user types
                // in the value manually.
                if (event.isCorrect) {
                    navigationCommand.postValue(TagsNavigation)
                } else {
                    navigationCommand.postValue(ManualInputNavigation)
                }
            }
        }
    }

    override fun onCleared() {
       // Disposing all subscriptions stops pending Rx callbacks from posting to this view model
       // after it is cleared.
       disposables.dispose()
    }
}
