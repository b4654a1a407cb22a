package com.galtavo.gdmhealth.common.di

import com.galtavo.gdmhealth.AppTest
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** The request that leaves the app's interceptor for a GET of the URL, answered with an empty list. */
internal fun sentThrough(interceptor: Interceptor, url: String): Request {
    var sent: Request? = null
    OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
        sent = chain.request()
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body("[]".toResponseBody()).build()
    }.build().newCall(Request.Builder().url(url).build()).execute().close()
    return sent!!
}

class AuthenticationInterceptorTest : AppTest() {
    /** The Authorization header the app's interceptor gives a request for the URL, with no user stored. */
    private fun authorization(url: String): String? = sentThrough(koin<AuthenticationInterceptor>(), url).header("Authorization")

    @Test
    fun articleRequestNeedsNoToken() {
        assertEquals(null, authorization("https://api.vendor-one.example/generic-clinician-bff/gca/v1/article"))
        assertNotNull(authorization("https://api.vendor-one.example/generic-clinician-bff/gca/v1/trustomer"))
    }
}
