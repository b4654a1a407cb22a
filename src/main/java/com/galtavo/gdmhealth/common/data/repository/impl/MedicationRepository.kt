/*
 * Saves and loads medication records in the local Realm store. Each call runs on the IO
 * dispatcher, opens its own Realm instance and closes it before returning. Saves insert or replace
 * objects by primary key inside a write transaction. Reads return detached copies, so callers can
 * still use them after the instance is closed. Medications are looked up and deleted by their
 * "uuid" field.
 */
package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.common.data.api.GdmApi
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.common.data.repository.Repository
import com.galtavo.gdmhealth.readings.model.FirstMedication
import com.galtavo.gdmhealth.readings.model.Medication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MedicationRepository (private val api : GdmApi,
                            private val gdmRealm: IGdmRealm
                            ): Repository(){

    /**
     * Returns the object it was given rather than the managed copy Realm keeps, so later edits to
     * it are stored only if it is saved again.
     */
    suspend fun saveFirstMedication(firstMedication: FirstMedication) : FirstMedication{
        return withContext(Dispatchers.IO) {
            val realm = gdmRealm.getInstance()
            realm.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(firstMedication)
            }
            realm.close()
            return@withContext firstMedication
        }
    }

    suspend fun saveMedication(medication: Medication) : Medication{
        return withContext(Dispatchers.IO) {
            val realm = gdmRealm.getInstance()
            realm.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(medication)
            }
            realm.close()
            return@withContext medication
        }
    }

    /**
     * Returns null when no FirstMedication is stored; if several are stored, the query has no sort
     * order, so which one comes back is not fixed.
     */
    suspend fun getFirstMedication() : FirstMedication?{
        return withContext(Dispatchers.IO) {
            val realm = gdmRealm.getInstance()
            realm.where(FirstMedication::class.java).findFirst()?.let{
                // The copy must be made before close, because managed objects are no longer valid
                // once their instance is closed.
                val result = realm.copyFromRealm(it)
                realm.close()
                return@withContext result
            } ?: run {
                realm.close()
                return@withContext null
            }
        }
    }

    suspend fun getMedication(uuid: String) : Medication?{
        return withContext(Dispatchers.IO) {
            val realm = gdmRealm.getInstance()
            // Only the first object with a matching uuid is returned; if none matches, the result
            // is null.
            realm.where(Medication::class.java).equalTo("uuid", uuid).findFirst()?.let{
                val result = realm.copyFromRealm(it)
                realm.close()
                return@withContext result
            } ?: run {
                realm.close()
                return@withContext null
            }
        }
    }

    suspend fun getAllMedications() : List<Medication>{
        return withContext(Dispatchers.IO) {
            val realm = gdmRealm.getInstance()
            // An empty store gives an empty list, not null.
            val results = realm.where(Medication::class.java).findAll()
            val data = realm.copyFromRealm(results)
            realm.close()
            return@withContext data
        }
    }

    suspend fun deleteMedication(uuid: String) : Boolean{
        return withContext(Dispatchers.IO) {
            val realm = gdmRealm.getInstance()
            // Returns true only when a matching object was found and deleted; if several share the
            // uuid, only the first is removed.
            realm.where(Medication::class.java).equalTo("uuid", uuid).findFirst()?.let{
                realm.executeTransaction { realm ->
                    it.deleteFromRealm()
                }
                realm.close()
                return@withContext true
            } ?: run {
                realm.close()
                return@withContext false
            }
        }
    }

}
