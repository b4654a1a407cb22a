/*
 * Keeps Reading records in Realm storage and hands callers detached copies. Each suspend method
 * switches to the IO dispatcher, opens its own Realm instance from gdmRealm, queries or writes
 * inside a transaction, and closes that instance before returning, so no managed object or open
 * Realm leaves the class. The list of all readings drops control readings unless preferences
 * enable them, and is sorted newest first. Writes use copyToRealmOrUpdate, so saving an object
 * with an existing primary key replaces the stored one.
 */
package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.common.data.api.GdmApi
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.common.data.repository.Repository
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.readings.model.Reading
import io.realm.Realm
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadingRepository(
    private val api: GdmApi,
    private val gdmRealm: IGdmRealm,
    private val preferences: IGdmPreferences
) : Repository() {

    /**
     * Read from preferences on every access, so a changed override shows up at once.
     */
    val bloodGlucoseUnitOverride: String get() = preferences.getBloodGlucoseUnitOverride()

    /**
     * Returns true only when a reading with this uuid was found and deleted, and false when none
     * matched; the Realm is closed on both paths.
     */
    suspend fun deleteReading(uuid: String): Boolean = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().let { realm ->
            realm.where(Reading::class.java)
                .equalTo("uuid", uuid)
                .findFirst()
                ?.let { reading ->
                    realm.executeTransaction {
                        // deleteFromRealm changes the database, so it has to run inside
                        // executeTransaction.
                        removeReading(reading, realm)
                    }
                    realm.close()
                } ?: run {
                realm.close()
                return@withContext false
            }
        }
        return@withContext true
    }

    suspend fun getAllReadings(): List<Reading> = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().let { realm ->
            realm.where(Reading::class.java)
                .findAll()
                .let {
                    // The results are copied before the Realm is closed, because managed results
                    // become invalid after close and the filter and sort below work on the copies.
                    realm.copyFromRealm(it)
                }.also {
                    realm.close()
                }.filter {
                    // control readings are only shown when enabled in preferences
                    preferences.isControlReadingsEnabled() || it.metadata?.isControl != true
                }.sortedWith { reading, reading2 ->
                    compareByTimestamp(reading, reading2)
                }
        }
    }

    /**
     * sort so latest reading is at top of list
     */
    private fun compareByTimestamp(
        reading: Reading,
        reading2: Reading
    ): Int {
        // Both timestamps are parsed again on every comparison. Comparing cal2 to cal1 reverses
        // the natural order: for 10:00 and 09:00, cal2.compareTo(cal1) is negative, so the 10:00
        // reading sorts first.
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.time = Utils.iso8601ToDate(reading.timestamp)
        cal2.time = Utils.iso8601ToDate(reading2.timestamp)

        return cal2.compareTo(cal1)
    }

    /**
     * Returns a detached copy of the first reading with this uuid, or null when none matches.
     */
    suspend fun getReading(uuid: String): Reading? = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().let { realm ->
            realm.where(Reading::class.java)
                .equalTo("uuid", uuid)
                .findFirst()
                ?.let {
                    realm.copyFromRealm(it).also {
                        realm.close()
                    }
                } ?: run {
                realm.close()
                return@withContext null
            }
        }
    }

    /**
     * use closes the Realm even if the query throws. The match is exact string equality, so the
     * same instant written in another ISO 8601 form is not found.
     */
    suspend fun readingExists(timestamp: String): Boolean = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().use { realm ->
            return@withContext realm.where(Reading::class.java)
                .equalTo("timestamp", timestamp)
                .findFirst() != null
        }
    }

    /**
     * Does not overwrite: returns null when the uuid is already stored, otherwise writes the
     * reading and returns the same object that was passed in.
     */
    suspend fun saveReading(reading: Reading): Reading? = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().let { realm ->
            realm.where(Reading::class.java)
                .equalTo("uuid", reading.uuid)
                .findFirst()
                ?.let {
                    realm.close()
                    return@withContext null
                } ?: run {
                realm.executeTransaction {
                    saveReadingToRealm(reading, realm)
                }
                realm.close()
            }
        }
        return@withContext reading
    }

    /**
     * All readings are written in one transaction, and there is no duplicate check, so existing
     * uuids are overwritten; the input list is returned.
     */
    suspend fun saveReadings(readings: List<Reading>): List<Reading> = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().let { realm ->
            realm.executeTransaction {
                saveReadingsToRealm(readings, realm)
            }
            realm.close()
        }
        return@withContext readings
    }

    private fun removeReading(reading: Reading, realm: Realm) {
        reading.deleteFromRealm()
    }

    private fun saveReadingToRealm(
        reading: Reading,
        realm: Realm
    ) {
        realm.copyToRealmOrUpdate(reading)
    }

    private fun saveReadingsToRealm(
        readings: List<Reading>,
        realm: Realm
    ) {
        readings.forEach {
            realm.copyToRealmOrUpdate(it)
        }
    }

    /**
     * Behaves as an upsert, so a reading that is not stored yet gets inserted.
     */
    suspend fun updateReading(reading: Reading): Reading = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().let { realm ->
            realm.executeTransaction {
                updateReadingInRealm(reading, realm)
            }
            realm.close()
        }
        return@withContext reading
    }

    private fun updateReadingInRealm(reading: Reading, realm: Realm) {
        realm.copyToRealmOrUpdate(reading)
    }

}
