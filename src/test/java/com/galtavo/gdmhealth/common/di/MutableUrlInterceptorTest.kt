package com.galtavo.gdmhealth.common.di

import com.galtavo.gdmhealth.AppTest
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class MutableUrlInterceptorTest : AppTest() {
    @Test
    fun encodedSeparatorsInPathAndQueryReachTheServerAsSent() {
        var sent: Request? = null
        OkHttpClient.Builder().addInterceptor(koin<MutableUrlInterceptor>()).addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("[]".toResponseBody()).build()
        }.build().newCall(Request.Builder().url("https://placeholder.example/a%2Fb/c?q=1%262%3D3%2B4&r=5").build())
            .execute().close()
        assertEquals("https://www.company.example/a%2Fb/c?q=1%262%3D3%2B4&r=5", sent!!.url.toString())
    }
}
