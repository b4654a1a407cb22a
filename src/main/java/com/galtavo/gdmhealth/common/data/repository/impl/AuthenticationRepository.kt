package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.common.data.api.ReAuthenticateApi
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.hub.model.User
import java.io.IOException

/**
 * Contains the methods definitions for a user's authentication status.
 *
 * @param api reference to the api interface from which requests will be performed
 * @param gdmRealm reference to the local data management instance
 */
class AuthenticationRepository(
    private val api: ReAuthenticateApi,
    private val gdmRealm: IGdmRealm
) {
    private val tokenKey = "jwt"

    // The specified auth token is simply an in memory cache - it won't persist between sessions.
    var authToken: String? = ""

    private fun readUser(): User? {
        var returnUser: User? = null

        gdmRealm.instance.use { instance ->
            instance.where(User::class.java)
                .equalTo("key", "singleton_user")
                .findFirst()?.let { returnUser = instance.copyFromRealm(it) }
        }
        return returnUser
    }

    /**
     * Fetch and set a user's new auth token, based on the user's
     * UUID and authorisation code, held locally.
     */
    @Throws(IOException::class)
    fun fetchToken(): String? {
        // On each null return below, authToken keeps its previous value; with no stored user, no
        // request is made.
        val existingUser = readUser() ?: return null
        val returnResult = api.getJwt(existingUser.uuid, existingUser.authorisationCode).execute()

        if (!returnResult.isSuccessful) return null
        if (!returnResult.body()!!.containsKey(tokenKey)) return null
        // The value under "jwt" is cached as its string form.
        authToken = returnResult.body()!![tokenKey].toString()
        return authToken
    }
}
