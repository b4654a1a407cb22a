/*
 * Reads and writes the single stored User and Trustomer, each found by a fixed key and returned as
 * a detached copy after the Realm is closed. isAllowedToTakeReading combines both records with
 * preference flags to decide whether a reading may be taken.
 */
package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.common.data.repository.Repository
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.hub.model.User
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepository(
    private val gdmRealm: IGdmRealm,
    private val preferences: IGdmPreferences
) : Repository() {
    /**
     * Returns null when no Trustomer has the key TRUSTOMER_KEY.
     */
    suspend fun getTrustomer(): Trustomer? = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().let { realm ->
            realm.where(Trustomer::class.java)
                .equalTo(Trustomer.FIELDNAME_KEY, Trustomer.TRUSTOMER_KEY)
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
     * Only a User whose key field is "singleton_user" is found.
     */
    suspend fun getUser(): User? = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().let { realm ->
            realm.where(User::class.java)
                .equalTo("key", "singleton_user")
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
     * Each lookup opens and closes its own Realm. False when either record is missing. Example:
     * terms agreed, device not secured but ignore-security enabled, activated, record closed gives
     * false, because kitActivated needs both flags.
     */
    suspend fun isAllowedToTakeReading(): Boolean{
        val user = getUser()
        val trustomer = getTrustomer()
        if (user != null && trustomer != null) {
            val agreedToAllTerms = user.isAllTermsAgreed(trustomer)
            val deviceSecured =
                preferences.isDeviceSecured() || preferences.isIgnoreDeviceSecurityEnabled()

            val kitActivated =
                preferences.isActivated() && preferences.isRecordOpen()
            return agreedToAllTerms && deviceSecured && kitActivated
        }
        return false
    }

    fun isRecordOpen() = preferences.isRecordOpen()

    /**
     * Upserts in a transaction and returns the object passed in; the shown code never returns
     * null.
     */
    suspend fun saveUser(user: User): User? = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().let { realm ->
            realm.executeTransaction {
                saveUserToRealm(user, realm)
            }
            realm.close()
        }
        return@withContext user
    }

    private fun saveUserToRealm(user: User, realm: Realm) {
        realm.copyToRealmOrUpdate(user)
    }

}
