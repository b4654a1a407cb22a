/*
 * Opens ReadingActivity for a reading stored by activation and edits it through EditActivity, then
 * checks the local copy and the server. The edit helper does what the system would do: it takes
 * the activity-for-result request that the detail screen started, builds the editor from it,
 * saves, and passes the editor's result code and intent back to the detail screen. Each edit waits
 * until the local reading is SYNCED and carries the change, so edits run one after another. One
 * test runs in a German locale and one switches the clinic to mg/dL.
 */
package com.galtavo.gdmhealth.readings

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.data.sources.ILocalDataSource
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.hub.model.Trustomer.BloodGlucoseUnits
import com.galtavo.gdmhealth.readings.model.Metadata
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Reading details (ReadingActivity) and their edits (EditActivity), saved and PATCHed to the server stand-in. */
class ReadingEditTest : AppTest() {
    private val repository get() = koin<IDataRepository>()

    /** Activates through the activation screen (clinic rv7k2: 5.1 before and 8.4 after breakfast; Humulin I planned at breakfast). */
    @Before
    fun setUp() = startServer()

    /**
     * The detail screen finds its reading by the local uuid under extra_reading_local_id.
     */
    private fun details(uuid: String) = Robolectric.buildActivity(ReadingActivity::class.java,
        Intent(app, ReadingActivity::class.java).putExtra("extra_reading_local_id", uuid)).setup().get()

    /** Opens the editor as the detail screen does, enters the change, saves, hands the result back and waits for the sync. */
    private fun ReadingActivity.edit(open: () -> Unit, enter: EditActivity.() -> Unit, synced: (Reading) -> Boolean) {
        open()
        // If the click started no activity for result, request is null and the next line throws.
        val request = shadowOf(this).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(EditActivity::class.java, request.intent).setup().get().apply(enter)
        editor.findViewById<View>(R.id.edit_save).performClick()
        // Feeds the editor's result code and intent to the detail screen, which Robolectric does
        // not do by itself between two separately built activities.
        shadowOf(this).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // Status alone may already be SYNCED from before the edit, so the wait also requires the
        // change itself.
        waitFor { repository.fetchReadingLocallyByUuid(intent.getStringExtra("extra_reading_local_id")!!).blockingGet()
            .let { it.status == SyncStatus.SYNCED && synced(it) } }
    }

    private fun EditActivity.enter(text: String) = findViewById<EditText>(R.id.edit_value).setText(text)

    @Test
    fun tagCommentAndDoseEditsArePatchedToTheServer() {
        activate()
        val uuid = repository.fetchAllNonControlReadingsLocally().blockingGet().single { it.value == 5.1f }.uuid
        val detail = details(uuid)
        waitFor { shows(detail.findViewById(R.id.reading_level_value), "5.1") }
        val doses = detail.findViewById<ListView>(R.id.reading_doses) // the planned Humulin I, not taken yet
        // getView with a null convertView inflates a fresh row, and clicking its dose opens the
        // editor for that medication.
        detail.edit({ doses.adapter.getView(0, null, doses).findViewById<View>(R.id.item_medication_dose).performClick() },
            { enter("6") }, { it.doses.singleOrNull()?.amount == 6f })
        detail.edit({ detail.findViewById<View>(R.id.reading_comment_edit).performClick() },
            { enter("Porridge") }, { it.comment == "Porridge" })
        // The tag is edited by setting the picker to the enum's value.
        detail.edit({ detail.findViewById<View>(R.id.reading_type_value).performClick() },
            { findViewById<NumberPicker>(R.id.edit_picker).value = Tag.Type.OTHER.value }, { it.tag.type == Tag.Type.OTHER })

        val server = koin<IRemoteDataSource>().getAllReadings(repository.user).blockingGet().single { it.uuid == uuid }
        // All three edits appear in the server copy, so each later PATCH kept the earlier changes.
        assertEquals(listOf(Tag.Type.OTHER, "Porridge", listOf(6f)), listOf(server.tag.type, server.comment, server.doses.map { it.amount }))
    }

    /** A phone whose locale writes 1.5 as "1,5", with a keypad that offers a dot: the dose is saved as typed, not as 15. */
    @Test
    @Config(qualifiers = "de-rDE")
    fun doseTypedWithADecimalPointIsSavedAsTyped() {
        activate()
        val uuid = repository.fetchAllNonControlReadingsLocally().blockingGet().single { it.value == 5.1f }.uuid
        val detail = details(uuid)
        val doses = detail.findViewById<ListView>(R.id.reading_doses)
        // Waits until the doses list has rows before inflating the first one, since no text on
        // screen shows that loading has finished.
        waitFor { (doses.adapter?.count ?: 0) > 0 }
        detail.edit({ doses.adapter.getView(0, null, doses).findViewById<View>(R.id.item_medication_dose).performClick() },
            { enter("1.5") }, { it.doses.isNotEmpty() })
        assertEquals(listOf(1.5f), repository.fetchReadingLocallyByUuid(uuid).blockingGet().doses.map { it.amount })
    }

    /** A clinic in mg/dL: the detail screen shows mg/dL, and an edit saves and shows the meter's value unchanged. */
    @Test
    fun mgdlDisplayKeepsTheTransmittedReadingThroughAnEdit() {
        activate()
        // Switches the clinic to mg/dL before the reading is saved, so the detail screen displays
        // in mg/dL.
        koin<ILocalDataSource>().saveTrustomer(repository.trustomerLocally.blockingGet()
            .apply { setBloodGlucoseUnitsEnum(BloodGlucoseUnits.MG_DL) }).blockingGet()
        // As the add-reading flow saves it when the meter showed 7.2 mmol/L and 6.1 was entered by hand
        val saved = repository.saveReadingAndSync(Reading(Utils.generateUuidWithLocalPrefix(), Utils.getIso8601Timestamp(),
            6.1f, "", "mmol/L", arrayOf(), Tag(Tag.Type.OTHER)).apply {
            metadata = Metadata().apply { isManual = true; setReadingCorrect(false); transmittedReading = 7.2f }
        }, false).blockingGet()
        val detail = details(saved.uuid)
        // 7.2 mmol/L shows as 130 mg/dL and 6.1 as 110, that is, the value times 18, rounded (7.2
        // × 18 = 129.6, 6.1 × 18 = 109.8).
        val warning = app.getString(R.string.reading_manual_warning, "130", "mg/dL")
        waitFor { shows(detail.findViewById(R.id.reading_level_value), "110") && shows(detail.findViewById(R.id.manual_reading_warning), warning) }

        detail.edit({ detail.findViewById<View>(R.id.reading_comment_edit).performClick() }, { enter("Felt shaky") }, { it.comment == "Felt shaky" })
        waitFor { shows(detail.findViewById(R.id.reading_comment_value), "Felt shaky") }
        // The warning text is unchanged after the edit, so the edit kept transmittedReading.
        assertEquals(warning, detail.findViewById<TextView>(R.id.manual_reading_warning).text.toString())
        // The stored values stay in mmol/L whatever unit is displayed.
        assertEquals(6.1f to 7.2f, repository.fetchReadingLocallyByUuid(saved.uuid).blockingGet().let { it.value to it.metadata.transmittedReading })
    }
}
