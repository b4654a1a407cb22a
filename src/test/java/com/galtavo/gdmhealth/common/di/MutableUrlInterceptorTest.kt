/*
 * Sends a URL through MutableUrlInterceptor and checks that only the host changes, while %2F, %26,
 * %3D and %2B in the path and query stay encoded.
 */
package com.galtavo.gdmhealth.common.di

import com.galtavo.gdmhealth.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class MutableUrlInterceptorTest : AppTest() {
    @Test
    fun encodedSeparatorsInPathAndQueryReachTheServerAsSent() {
        val sent = sentThrough(koin<MutableUrlInterceptor>(), "https://placeholder.example/a%2Fb/c?q=1%262%3D3%2B4&r=5")
        assertEquals("https://www.company.example/a%2Fb/c?q=1%262%3D3%2B4&r=5", sent.url.toString())
    }
}
