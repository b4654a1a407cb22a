package com.galtavo.gdmhealth.common.data

import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.data.sources.ILocalDataSource
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.readings.model.Reading
import com.galtavo.gdmhealth.readings.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Test

/** The merge of the server's readings with the local ones in DataRepository.fullSync, against the server stand-in. */
class FullSyncTest : AppTest() {
    @Test
    fun localReadingsAreSentAndTheServersListIsStoredAsSynced() {
        startServer()
        activate()
        val repository = koin<IDataRepository>()
        // a new meter reading, and an edit of a synced reading, neither sent yet
        val meterReading = Reading(Utils.generateUuidWithLocalPrefix(), Utils.getIso8601Timestamp(), 9.0f, "", "mmol/L",
            arrayOf(), Tag(Tag.Type.OTHER))
        // blockingGet waits for the save, so the reading is stored before the sync starts.
        repository.saveReadingsLocallyFromMeter(listOf(meterReading)).blockingGet()
        // single fails unless exactly one stored reading has the value 5.1.
        val edited = repository.fetchAllNonControlReadingsLocally().blockingGet().single { it.value == 5.1f }
        edited.comment = "Fasting"
        edited.status = SyncStatus.UNSYNCED
        koin<ILocalDataSource>().updateReading(edited).blockingGet()

        repository.fullSync().blockingAwait()

        val readings = repository.fetchAllNonControlReadingsLocally().blockingGet()
        // the meter reading now under the server's uuid and banding (Other type: above 7.8 is high), the edit kept
        assertEquals(listOf(listOf(9.0f, "", "HIGH"), listOf(8.4f, "Had toast and juice", "HIGH"), listOf(5.1f, "Fasting", "NORMAL")),
            readings.map { listOf(it.value, it.comment, it.banding.band.name) })
        assertEquals(listOf(SyncStatus.SYNCED), readings.map { it.status }.distinct())
        // Of the local-prefixed and edited UUIDs, only the edited one may remain, so the meter
        // reading was re-keyed.
        assertEquals(listOf(edited.uuid), readings.map { it.uuid }.filter { it == edited.uuid || it.startsWith("local") })
    }
}
