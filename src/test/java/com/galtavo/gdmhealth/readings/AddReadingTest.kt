/*
 * Runs the add-reading flow end to end under Robolectric against a server started before each
 * test, then checks what reached the server and the local store. UI tests build ScanActivity or
 * AddReadingActivity, and the `on` helper waits for each navigation destination in turn and acts
 * on its view, so the steps must follow the order in which the graph shows the screens. Other
 * tests skip the UI and feed events straight to the Koin-provided AddReadingViewModel, collecting
 * the navigation and error values it posts. The acted and posted fields carry that state between
 * helper calls within a test.
 */
package com.galtavo.gdmhealth.readings

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.data.sources.ILocalDataSource
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.hub.model.Trustomer.BloodGlucoseUnits
import com.galtavo.gdmhealth.meters.model.BloodGlucoseMeter
import com.galtavo.gdmhealth.meters.model.Meter
import com.galtavo.gdmhealth.readings.model.FirstMedication
import com.galtavo.gdmhealth.readings.model.Metadata
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Adding a reading (ScanActivity → AddReadingActivity, graph nav_add_reading) against the server stand-in. */
class AddReadingTest : AppTest() {
    private val repository get() = koin<IDataRepository>()
    private val prefs get() = koin<IGdmPreferences>()
    /**
     * The last screen acted on. It is kept so the next `on` waits for a different fragment instead
     * of acting twice on the same one.
     */
    private var acted: Fragment? = null
    /**
     * Everything the view model posted since the last answer call, filled by the observers that
     * viewModel registers.
     */
    private val posted = mutableListOf<Any>()

    /** Activates through the activation screen. ARV7K24829: clinic rv7k2, whose stored readings hold a dose. */
    @Before
    fun setUp() = startServer()

    /**
     * Reads back what the server holds for the current user through the remote data source,
     * blocking until it answers.
     */
    private fun serverReadings() = koin<IRemoteDataSource>().getAllReadings(repository.user).blockingGet()

    /** Waits until the flow shows a new screen at the destination and it is ready, then acts on its view. */
    private fun AddReadingActivity.on(destination: Int, ready: View.() -> Boolean = { true }, act: View.() -> Unit) {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Yields the primary fragment only when it is a new instance, has a view and the nav
        // controller is at the wanted destination; otherwise it yields null.
        val screen = {
            host.childFragmentManager.primaryNavigationFragment
                ?.takeIf { it !== acted && it.view != null && host.navController.currentDestination?.id == destination }
        }
        // The ready check covers screens that fill in after they appear, such as a title set from
        // the reading or a unit label loaded from the medication.
        waitFor { screen()?.requireView()?.ready() == true }
        acted = screen()
        acted!!.requireView().act()
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Sets the picker directly; callers pass an enum's value, such as
     * Tag.Type.BEFORE_BREAKFAST.value.
     */
    private fun View.pick(value: Int) = findViewById<NumberPicker>(R.id.add_picker).setValue(value)
    private fun View.says(id: Int, text: Int) = shows(findViewById(id), app.getString(text))

    /** A single 7.2 mmol/L reading stored as a meter scan stores it, just after pairing; the intent ScanActivity sends. */
    private fun meterReading(): Intent {
        // Marks the meter as just paired; the confirmation test expects the flow to clear this
        // flag and send the meter to the server.
        prefs.isMeterJustPaired = true
        val reading = Reading(Utils.generateUuidWithLocalPrefix(), Utils.getIso8601Timestamp(), 7.2f, "", "mmol/L",
            arrayOf(), Tag(Tag.Type.NONE)).apply { metadata = Metadata().apply { meterSerialNumber = "C4:7F:51:0A:22:19" } }
        // The repository returns the stored readings; single() asserts that exactly one came back,
        // and its uuid goes into the intent.
        val uuid = repository.saveReadingsLocallyFromMeter(listOf(reading)).blockingGet().single().uuid
        return Intent(app, AddReadingActivity::class.java).putExtra(AddReadingActivity.EXTRA_READING_UUID, uuid)
            .putExtra(AddReadingActivity.EXTRA_HAS_MULTIPLE_READINGS, false)
    }

    /** The meter stored again as SYNCED once the server took its POST. */
    private fun sentMeter() = koin<IGdmRealm>().instance.where(BloodGlucoseMeter::class.java).findAll()
        .single { it.getStatus() == SyncStatus.SYNCED }

    /** The view model as the screens get it from Koin, with what it posts (navigation and errors) collected. */
    private fun viewModel() = koin<AddReadingViewModel>().apply {
        // One observer serves both streams, and observeForever means no lifecycle owner is needed
        // in a plain test.
        val observer = Observer<Any> { posted += it }
        getNavigationCommand().observeForever(observer)
        getErrorState().observeForever(observer)
    }

    private fun AddReadingViewModel.answer(event: AddReadingEvent): Any {
        // Clearing first means the single() after the wait sees only this event's answer; if a
        // second value were posted, single() would fail.
        posted.clear()
        handleIntent(event)
        waitFor { posted.isNotEmpty() }
        return posted.single()
    }

    @Test
    fun manualReadingIsTaggedDosedCommentedSavedAndSynced() {
        activate("HB3M81736") // clinic hb3m8: NovoRapid planned before each meal, nothing taken yet
        prefs.isTaughtReading = true
        // With an OTHER meter, the scan screen shows its "other" title and its action opens the
        // add flow with the manual-entry title.
        repository.saveMeter(Meter().apply { type = Meter.Type.OTHER }).blockingGet()
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        waitFor { shows(scan.findViewById(R.id.scan_title), app.getString(R.string.scan_title_other)) }
        scan.findViewById<View>(R.id.scan_action).performClick()
        // Takes the intent that ScanActivity started from its shadow and builds the next activity
        // from it, as the system would.
        val add = Robolectric.buildActivity(AddReadingActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()

        add.on(R.id.addReadingValueFragment, { says(R.id.add_reading_title, R.string.add_value_title_manual) }) {
            type(R.id.add_reading_value, "6.2"); click(R.id.add_reading_next)
        }
        add.on(R.id.addReadingTagFragment) { pick(Tag.Type.BEFORE_BREAKFAST.value); click(R.id.add_reading_next) }
        // The first-medication screen appears because this clinic plans NovoRapid and nothing has
        // been taken yet; TODAY is chosen.
        add.on(R.id.addFirstMedicationTagFragment) { pick(FirstMedication.Type.TODAY.value); click(R.id.add_reading_next) }
        // Waits for the unit label to read "units", so the medication has loaded before the dose
        // is typed.
        add.on(R.id.addMedicationTagFragment, { findViewById<TextView>(R.id.add_unit).text == "units" }) {
            type(R.id.add_value, "4"); click(R.id.add_next)
        }
        add.on(R.id.addReadingMealDetailsFragment) { type(R.id.add_reading_comment, "Porridge"); click(R.id.add_reading_finish) }
        // The activity finishes after the last screen, and only then is the server checked.
        waitFor { add.isFinishing }

        val reading = serverReadings().single()
        // Value, tag, comment and the single dose of 4 are compared as one list, so a failure
        // shows all four at once.
        assertEquals(listOf(6.2f, Tag.Type.BEFORE_BREAKFAST, "Porridge", 4f),
            listOf(reading.value, reading.tag.type, reading.comment, reading.doses.single().amount))
        val local = repository.fetchAllNonControlReadingsLocally().blockingGet().single()
        assertEquals(listOf(reading.uuid, SyncStatus.SYNCED), listOf(local.uuid, local.status))
        assertEquals(SyncStatus.SYNCED, repository.fetchFirstMedication().blockingGet().getStatus())
        // Exactly one notification is posted, and it carries the success message.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.notification_message_success), notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun meterReadingConfirmedAsMatchingSendsTheMeter() {
        activate()
        val add = Robolectric.buildActivity(AddReadingActivity::class.java, meterReading()).setup().get()
        // For a meter reading the next button reads yes; tapping it confirms that the meter's
        // value is right.
        add.on(R.id.addReadingValueFragment, { says(R.id.add_reading_next, R.string.add_yes) }) { click(R.id.add_reading_next) }
        add.on(R.id.addReadingTagFragment) { pick(Tag.Type.AFTER_BREAKFAST.value); click(R.id.add_reading_next) }
        // After breakfast has nothing planned for this clinic, so the flow goes from the tag
        // straight to meal details (see the view-model test below).
        add.on(R.id.addReadingMealDetailsFragment) { click(R.id.add_reading_finish) }
        waitFor { add.isFinishing }

        val meter = sentMeter()
        assertEquals(listOf(true, "C4:7F:51:0A:22:19", 7.2f), listOf(meter.isBgValueCorrect, meter.serialNumber, meter.bloodGlucoseValue))
        assertFalse(prefs.isMeterJustPaired)
        val metadata = serverReadings().single { it.value == 7.2f }.metadata
        // A confirmed meter reading is not manual and carries no transmittedReading; that field is
        // filled only when the user overrode the meter.
        assertEquals(listOf(false, true, null), listOf(metadata.isManual, metadata.isReadingCorrect, metadata.transmittedReading))
    }

    @Test
    fun meterReadingReportedWrongIsEnteredByHand() {
        activate()
        val add = Robolectric.buildActivity(AddReadingActivity::class.java, meterReading()).setup().get()
        // Cancel reads no, meaning the meter's value is wrong; this leads to the report screen and
        // then to manual entry.
        add.on(R.id.addReadingValueFragment, { says(R.id.add_reading_cancel, R.string.add_no) }) { click(R.id.add_reading_cancel) }
        add.on(R.id.add_reading_report_fragment) { click(R.id.report_action) }
        add.on(R.id.addReadingValueFragment, { says(R.id.add_reading_title, R.string.add_value_title_manual) }) {
            type(R.id.add_reading_value, "6.4"); click(R.id.add_reading_next)
        }
        add.on(R.id.addReadingTagFragment) { pick(Tag.Type.AFTER_BREAKFAST.value); click(R.id.add_reading_next) }
        add.on(R.id.addReadingMealDetailsFragment) { click(R.id.add_reading_finish) }
        // A hand-typed replacement ends on a confirmation screen, and confirm finishes the
        // activity at once, so no wait is needed before the assertion.
        add.on(R.id.addReadingConfirmationFragment) { click(R.id.confirm) }
        assertTrue(add.isFinishing)

        val metadata = serverReadings().single { it.value == 6.4f }.metadata
        // The hand-typed 6.4 is stored as manual and not correct, with the meter's 7.2 kept as
        // transmittedReading.
        assertEquals(listOf(true, false, 7.2f), listOf(metadata.isManual, metadata.isReadingCorrect, metadata.transmittedReading))
        assertEquals(false, sentMeter().isBgValueCorrect)
        // The meter's reading was replaced by the synced one
        assertEquals(listOf(5.1f, 6.4f, 8.4f), repository.fetchAllNonControlReadingsLocally().blockingGet().map { it.value }.sorted())
    }

    @Test
    fun valueLimitsHoldInBothUnits() {
        activate()
        val model = viewModel()
        fun error(units: BloodGlucoseUnits, unlikely: Boolean = false, invalid: Boolean = false, missing: Boolean = false) =
            ErrorViewState(unlikelyValueEnteredError = unlikely, invalidValueEnteredError = invalid, missingValueError = missing, displayUnits = units)
        // Exactly 100 mmol/L is accepted, and it leads to the tag screen.
        assertEquals(TagsNavigation, model.answer(ValueEnteredEvent("100")))
        // "100,1" fails as unlikely rather than invalid, so it does parse to a number, and that
        // number is over the limit.
        assertEquals(error(BloodGlucoseUnits.MMOL_L, unlikely = true), model.answer(ValueEnteredEvent("100,1")))
        assertEquals(error(BloodGlucoseUnits.MMOL_L, invalid = true), model.answer(ValueEnteredEvent("x")))
        // A blank string counts as missing, not invalid.
        assertEquals(error(BloodGlucoseUnits.MMOL_L, missing = true), model.answer(ValueEnteredEvent(" ")))
        // Switches the stored trustomer to mg/dL. The same model instance picks up the new units
        // on the next event, as displayUnits below shows.
        koin<ILocalDataSource>().saveTrustomer(repository.trustomerLocally.blockingGet()
            .apply { setBloodGlucoseUnitsEnum(BloodGlucoseUnits.MG_DL) }).blockingGet() // a clinic in mg/dL
        // 1800 / 18 = 100, so the limit is the same in both units, and 1801 is just past it.
        assertEquals(TagsNavigation, model.answer(ValueEnteredEvent("1800"))) // 100 mmol/L
        assertEquals(error(BloodGlucoseUnits.MG_DL, unlikely = true), model.answer(ValueEnteredEvent("1801")))
    }

    /** A phone whose locale writes 1.5 as "1,5": the dose is sent as typed, not as 15. */
    @Test
    @Config(qualifiers = "de-rDE")
    fun doseTypedWithADecimalCommaIsSentAsTyped() {
        activate()
        val add = Robolectric.buildActivity(AddReadingActivity::class.java, meterReading()).setup().get()
        add.on(R.id.addReadingValueFragment, { says(R.id.add_reading_next, R.string.add_yes) }) { click(R.id.add_reading_next) }
        add.on(R.id.addReadingTagFragment) { pick(Tag.Type.BEFORE_BREAKFAST.value); click(R.id.add_reading_next) }
        // Under a German locale, "1,5" must be read as 1.5; the assertion below rejects 15.
        add.on(R.id.addMedicationTagFragment) { type(R.id.add_value, "1,5"); click(R.id.add_next) }
        add.on(R.id.addReadingMealDetailsFragment) { click(R.id.add_reading_finish) }
        waitFor { add.isFinishing }
        assertEquals(listOf(1.5f), serverReadings().single { it.value == 7.2f }.doses.map { it.amount })
    }

    /** The case of a planned medication with no dose stored yet is the manual job's (clinic hb3m8). */
    @Test
    fun tagIsRequiredAndFirstMedicationIsAskedOnlyWhenPlannedAndNoneStored() {
        activate()
        val model = viewModel()
        // NONE counts as no tag chosen.
        assertEquals(ErrorViewState(missingMealTypeError = true), model.answer(TagSelectedEvent(Tag.Type.NONE.value)))
        // MedicationNavigation(0) asks for the first medication's dose; because a dose is already
        // stored, the first-medication screen is skipped.
        assertEquals(MedicationNavigation(0), model.answer(TagSelectedEvent(Tag.Type.BEFORE_BREAKFAST.value))) // a dose is stored
        assertEquals(CommentNavigation, model.answer(TagSelectedEvent(Tag.Type.AFTER_BREAKFAST.value))) // nothing planned
    }

    @Test
    fun doseLimits() {
        activate()
        val model = viewModel()
        // The second argument of MedicationEnteredEvent is the medication index, 0 and 1 here.
        model.answer(TagSelectedEvent(Tag.Type.OTHER.value)) // Humulin I, then Metformin
        fun error(value: String) = model.answer(MedicationEnteredEvent(value, 0)) as ErrorViewState
        assertEquals("Insulin isophane (Humulin I)", error("").missingMedicationValueError?.medication?.name)
        assertNotNull(error("x").invalidMedicationValueEntered)
        // 10000 and -1 are both unlikely, while 9999 and 0 pass below, so the accepted range is 0
        // to 9999.
        assertNotNull(error("10000").unlikelyMedicationValueError)
        assertNotNull(error("-1").unlikelyMedicationValueError)
        // A valid dose for index 0 moves on to index 1, and a valid dose for the last index moves
        // on to the comment.
        assertEquals(MedicationNavigation(1), model.answer(MedicationEnteredEvent("9999", 0)))
        assertEquals(CommentNavigation, model.answer(MedicationEnteredEvent("0", 1)))
        // enteredDoses holds only the accepted doses, in order; the rejected entries for index 0
        // are not in it.
        assertEquals(listOf(9999f, 0f), model.enteredDoses.map { it.amount })
    }
}
