/*
 * Adds a bearer Authorization header to outgoing OkHttp requests, except those whose URL ends in
 * the article path. intercept filters by URL, then getJwtToken returns the repository's cached
 * token or fetches a new one when none is cached or it is close to expiry.
 */
package com.galtavo.gdmhealth.common.di

import com.galtavo.gdmhealth.common.data.repository.impl.AuthenticationRepository
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.common.util.Utils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Class to support attaching the auth token to any requests.
 */
class AuthenticationInterceptor(private val authenticationRepository: AuthenticationRepository) :
    Interceptor {

    private val logTag = "AuthenticationInterceptor"
    /**
     * A token expiring within this margin counts as expired, so it is not sent just before it
     * lapses.
     */
    private val tokenRefreshMarginMillis: Long = 60000 // 1 minute
    private val authorizationFormat = "Bearer %s"

    /**
     * Determines if the request needs the auth header
     */
    private fun requiresAuthHeader(request: Request): Boolean {
        // we don't need it for the article request.
        return !request.url.toString().endsWith("gca/v1/article")
    }

    @Throws(IOException::class)
    fun getJwtToken(): String {
        var token = authenticationRepository.authToken

        // With no cached token, the elvis branch fetches one instead.
        token?.let { t ->
            val expiry = Utils.getJwtExpiryDate(t)
            // Example: expiry 30000 ms away is at most now plus 60000, so a fresh token is
            // fetched.
            if (expiry.time <= System.currentTimeMillis() + tokenRefreshMarginMillis) {
                val fetchedToken = authenticationRepository.fetchToken()
                return String.format(authorizationFormat, fetchedToken)
            } else {
                GdmLog.d(logTag, "Current JWT is still valid, proceeding")
            }
            return String.format(authorizationFormat, t)
        } ?: return String.format(authorizationFormat, authenticationRepository.fetchToken())
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Excluded requests go on without any token lookup.
        if (!requiresAuthHeader(request)) {
            return chain.proceed(request)
        }
        val headerValue = getJwtToken()
        // header() replaces any Authorization header already present.
        val newRequest = request
            .newBuilder()
            .header("Authorization", headerValue)
            .build()
        return chain.proceed(newRequest)
    }
}
