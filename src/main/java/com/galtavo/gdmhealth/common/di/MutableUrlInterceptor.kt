package com.galtavo.gdmhealth.common.di

import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Class to dynamically replace the base url in the request.
 */
class MutableUrlInterceptor(private val preferences: IGdmPreferences) : Interceptor {

    @Throws(URISyntaxException::class)
    private fun rebuildUri(uri: URI, host: String, scheme: String, port: Int): URI {
        // Only scheme, host and port come from the base URL. Path, query and fragment stay those
        // of the request, as it encoded them, and user info is dropped. A base URL without a port
        // gives -1, which leaves the port out.
        return URI(
            URI(scheme.lowercase(Locale.US), null, host, port, null, null, null).toString() +
                uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "") + (uri.rawFragment?.let { "#$it" } ?: "")
        )
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()

        // Construct new URL based on the current state of the server info preferences
        val uri = serverUri(req.url.toUri())
        val url = URL(uri.toString())

        // Replace URL in the request and proceed
        return chain.proceed(
            req.newBuilder()
                .url(url)
                .build()
        )
    }

    @Throws(URISyntaxException::class)
    fun serverUri(originalUri: URI): URI {
        // This is read on every request, so a changed base URL applies to the next call.
        val baseUrl = preferences.getBaseUrl()
        val baseUri = URI.create(baseUrl)
        return rebuildUri(
            originalUri, baseUri.host,
            baseUri.scheme, baseUri.port
        )
    }
}
