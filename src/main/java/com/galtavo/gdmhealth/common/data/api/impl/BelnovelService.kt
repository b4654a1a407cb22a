/*
 * Implements IBelnovelService by building the Belnovel Retrofit client once, on first access to
 * api, and sharing it for every later call. The session methods delegate to the SDK's Session
 * singleton, so session state is global rather than held by this object. Logged HTTP traffic
 * passes through logMessage, which masks tokens.
 */
package com.galtavo.gdmhealth.common.data.api.impl

import com.google.gson.GsonBuilder
import com.galtavo.gdmhealth.common.data.api.IBelnovelService
import com.galtavo.gdmhealth.common.data.api.BelnovelApi
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.belnovel.mobile.Session
import com.belnovel.mobile.User
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class BelnovelService : IBelnovelService {

    private val baseUrl = "https://api.v2.belnovel.com"
    private val tag = "BelnovelService"

    /**
     * kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * client; BODY level logs headers and bodies line by line.
     */
    private val apiLazy: Lazy<BelnovelApi> = lazy {
        val retrofitBuilder = OkHttpClient.Builder()
        val interceptor = HttpLoggingInterceptor {
            logMessage(message = it)
        }
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        retrofitBuilder.addInterceptor(interceptor)
        // With redirects disabled, a 3xx response comes back to the caller as it is.
        val okhttpClient = retrofitBuilder.followRedirects(false).build()
        // Only model fields annotated with @Expose are serialised or parsed; any other field is
        // ignored.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        Retrofit.Builder()
            .client(okhttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .baseUrl(baseUrl)
            .build()
            .create(BelnovelApi::class.java)
    }

    private fun resolveApi(): BelnovelApi {
        return apiLazy.value
    }

    override val api: BelnovelApi
        get() = resolveApi()

    /**
     * True only when a user exists, its ID is non-null, and that ID differs from FAKE_USER's.
     */
    override fun isSessionUserSet(): Boolean {
        return (Session.getInstance().user != null && Session.getInstance().user.belnovelUserID != null
                && Session.getInstance().user?.belnovelUserID != IBelnovelService.FAKE_USER.belnovelUserID)
    }

    override fun setSessionUser(user: User) {
        Session.getInstance().startSessionWithUser(user)
    }

    override fun endSession() {
        Session.getInstance().endSession()
    }

    /**
     * For example, "GET /users/7?token=abc&x=1" is logged as "GET /users/7?token=***&x=1".
     */
    private fun logMessage(message: String) {
        // access tokens passed as query parameters are masked before logging
        GdmLog.d(tag, message.replace(Regex("token=[^&\\s]*"), "token=***"))
    }
}
