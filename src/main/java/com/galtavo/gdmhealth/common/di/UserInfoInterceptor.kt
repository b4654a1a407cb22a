/*
 * Rebuilds each request with two client-identifying headers and passes it on. addHeader appends,
 * so a header of the same name already on the request is kept alongside the new one.
 */
package com.galtavo.gdmhealth.common.di

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the client headers, as ProductService.addDefaultHeaders does.
 */
class UserInfoInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("X-Version", "20.1.26")
            .addHeader("X-Client", "DBm Android").build()
        return chain.proceed(request)
    }
}
