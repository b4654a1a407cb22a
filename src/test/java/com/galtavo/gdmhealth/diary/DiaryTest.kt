/*
 * Drives the diary screen under Robolectric over readings that a full sync stored at activation.
 * It checks the portrait list and chart, the landscape day table with its details dialog, and the
 * target range dialog. Views are read by walking the hierarchy for their text. Every check polls
 * with waitFor, because loading and banding finish asynchronously after the activity is set up.
 * Most tests start the local server and activate before opening the diary; the mg/dL test instead
 * starts the server on an edited copy of its data file.
 */
package com.galtavo.gdmhealth.diary

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StandinServer
import java.io.File

/** The diary over the readings the activation's full sync stored (stubs/standin/server/example-data.json). */
class DiaryTest : AppTest() {
    /**
     * The seven range rows, in the same order as the expected strings of the target range tests;
     * targetRanges reads them in this order.
     */
    private val rangeIds = listOf(R.id.before_breakfast, R.id.after_breakfast, R.id.before_lunch, R.id.after_lunch,
        R.id.before_dinner, R.id.after_dinner, R.id.other)

    private fun diary() = Robolectric.buildActivity(DiaryActivity::class.java).setup().get()

    /**
     * Collects the text of every shown TextView with the given id, depth first in child order, so
     * a list's values come out in their on-screen order. Hidden views are skipped.
     */
    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /**
     * Gives the first TextView whose text equals the given text, shown or not, or null when none
     * matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun targetRanges(diary: DiaryActivity): List<String> {
        diary.findViewById<View>(R.id.diary_show_target_ranges).performClick()
        var ranges = listOf<String>()
        // Polls until the dialog fragment exists and all seven rows hold a range. Before that, the
        // view is null and the safe-call chain yields the string "null", which has no " - ", so
        // the loop keeps waiting.
        waitFor {
            val view = diary.supportFragmentManager.findFragmentByTag("DiaryTargetRangeDialog")?.view
            ranges = rangeIds.map { view?.findViewById<TextView>(it)?.text.toString() }
            ranges.all { it.contains(" - ") }
        }
        return ranges
    }

    @Test
    fun portraitShowsReadingsInChartAndListAndFiltersThemByMeal() {
        startServer()
        activate()
        // A meter reading not yet synced: tagged OTHER, 9.0 mmol/L
        koin<IDataRepository>().saveReadingsLocallyFromMeter(listOf(Reading(Utils.generateUuidWithLocalPrefix(),
            Utils.getIso8601Timestamp(), 9.0f, "", "mmol/L", arrayOf(), Tag(Tag.Type.OTHER)))).blockingGet()
        val diary = diary()
        val list = diary.findViewById<View>(R.id.diaryport_list)
        // The just-saved 9.0 reading is expected first, ahead of the two synced readings.
        waitFor { texts(list, R.id.item_reading_value) == listOf("9.0", "8.4", "5.1") }
        // banded on showing, by the thresholds of the user's type (Other: above 7.8 is high)
        assertEquals(app.getColor(R.color.reading_high), (find(list, "9.0") as TextView).currentTextColor)
        assertEquals(listOf("(mmol/L)"), texts(diary.window.decorView, R.id.diaryport_chart_units))
        // The sync warning is expected to be visible while the unsynced 9.0 reading is among those
        // shown.
        assertEquals(View.VISIBLE, diary.findViewById<View>(R.id.diaryport_syncwarning_container).visibility)
        // the target range lines of the graph (the defaults, as the trustomer sets no graph thresholds)
        assertEquals(listOf(7.8f, 4.0f), diary.findViewById<DiaryChart>(R.id.diaryport_chart).axisLeft.limitLines.map { it.limit })

        diary.findViewById<View>(R.id.diaryport_toolbar_filter).performClick()
        // The filter dialog is the latest dialog. Tapping its breakfast item should keep only the
        // before- and after-breakfast readings, 8.4 and 5.1.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.filter_breakfast).performClick()
        waitFor { texts(list, R.id.item_reading_value) == listOf("8.4", "5.1") }
        assertEquals(listOf("Breakfast"), texts(diary.window.decorView, R.id.diaryport_chart_title))
        // The warning is expected to be gone once the filter hides the only unsynced reading,
        // which is tagged OTHER.
        assertEquals(View.GONE, diary.findViewById<View>(R.id.diaryport_syncwarning_container).visibility)
    }

    @Test
    fun aFirstReadingShowsWhenTheEmptyDiaryComesBack() {
        startServer()
        activate("HB3M81736") // Harbour's patient, with no readings
        val controller = Robolectric.buildActivity(DiaryActivity::class.java).setup()
        // Waits for the empty state before saving, so the reading arrives after the diary has
        // already loaded an empty list.
        waitFor { controller.get().findViewById<View>(R.id.diaryport_empty).isShown }
        koin<IDataRepository>().saveReadingsLocallyFromMeter(listOf(Reading(Utils.generateUuidWithLocalPrefix(),
            Utils.getIso8601Timestamp(), 6.0f, "", "mmol/L", arrayOf(), Tag(Tag.Type.OTHER)))).blockingGet()
        controller.pause().resume() // as when the add-reading flow returns to it
        // The same controller is kept, so the reading shows only if the resumed activity reloads
        // its list.
        waitFor { texts(controller.get().findViewById(R.id.diaryport_list), R.id.item_reading_value) == listOf("6.0") }
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeTableShowsTheDaysAndOpensTheDetailsOfAReading() {
        startServer()
        activate()
        val table = diary().findViewById<RecyclerView>(R.id.diaryland_content)
        // The adapter fills asynchronously, so the test waits for rows before scrolling.
        waitFor { (table.adapter?.itemCount ?: 0) > 0 }
        // one row a day from today back to the oldest reading's day
        table.scrollToPosition(table.adapter!!.itemCount - 1)
        // Scrolling to the last row makes the RecyclerView bind the oldest days, where both
        // readings are; rows off screen are not bound and their texts cannot be found.
        waitFor { texts(table, R.id.item_diaryday_child_value).containsAll(listOf("5.1", "8.4")) }

        var slot: View = find(table, "8.4")!!
        // Climbs from the value text up to its slot container, the view whose click opens the
        // details dialog.
        while (slot.id != R.id.item_diaryday_child_container) slot = slot.parent as View
        slot.performClick()
        val details = ShadowDialog.getLatestDialog().window!!.decorView
        waitFor { texts(details, R.id.item_diarydetails_content).isNotEmpty() }
        // The first two content texts are the reading's comment and then its medication doses.
        // List destructuring throws if fewer than two are shown.
        val (comment, doses) = texts(details, R.id.item_diarydetails_content)
        assertEquals("Had toast and juice", comment)
        assertEquals("Medication", texts(details, R.id.item_diarydetails_title)[1])
        assertEquals("Insulin isophane (Humulin I): 6.0 units\n", doses)
    }

    @Test
    fun targetRangesShowForTheUsersDiabetesType() {
        // Every row shares the low limit 3.5. The highs are 5.3 before breakfast, 6.0 before lunch
        // and dinner, and 7.8 after meals and for other readings.
        startServer()
        activate()
        // the patient's type is "Other": its mmol/L thresholds
        assertEquals(listOf("3.5 - 5.3", "3.5 - 7.8", "3.5 - 6.0", "3.5 - 7.8", "3.5 - 6.0", "3.5 - 7.8", "3.5 - 7.8")
            .map { "$it mmol/L" }, targetRanges(diary()))
    }

    @Test
    fun targetRangesOfAnMgdlTrustomerAreConvertedFromMmol() {
        // The same data with a trustomer in mg/dL and a Type 1 patient
        val data = JsonParser.parseString(File(System.getProperty("standin.server.data")).readText()).asJsonObject
        // The data file's path comes from a system property. The file is parsed so that the
        // trustomer's units and the first patient's type can be changed before the server reads
        // it.
        data.getAsJsonObject("trustomer").getAsJsonObject("product_config").addProperty("blood_glucose_units", "mg/dL")
        data.getAsJsonArray("patients")[0].asJsonObject.addProperty("diabetes_type", "Type 1")
        // The server is started on a temporary copy that is deleted on JVM exit, so the shared
        // data file is not changed; startServer is not called in this test.
        StandinServer.start(File.createTempFile("mgdl", ".json").apply { deleteOnExit(); writeText(data.toString()) })
        // Each mmol/L limit is multiplied by 18: 4.0 gives 72, 5.5 gives 99, 6.0 gives 108 and 8.0
        // gives 144.
        activate()
        // Type 1 thresholds (mmol/L) times 18
        assertEquals(listOf("72 - 99", "72 - 144", "72 - 108", "72 - 144", "72 - 108", "72 - 144", "72 - 144")
            .map { "$it mg/dL" }, targetRanges(diary()))
    }
}
