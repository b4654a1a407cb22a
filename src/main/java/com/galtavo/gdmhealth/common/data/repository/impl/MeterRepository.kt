/*
 * Loads the single stored meter from the local Realm store on the IO dispatcher. Only the record
 * whose key is "singleton_meter" is read, and it comes back as a detached copy, or null when there
 * is none; the instance is closed on both paths.
 */
package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.meters.model.Meter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeterRepository( private val gdmRealm: IGdmRealm ) {

    suspend fun getMeter() : Meter?{
        return withContext(Dispatchers.IO) {
            val realm = gdmRealm.getInstance()
            realm.where(Meter::class.java).equalTo("key","singleton_meter").findFirst()?.let{
                val meter = realm.copyFromRealm(it)
                realm.close()
                return@withContext meter
            } ?: run {
                realm.close()
                return@withContext null
            }
        }
    }

}
