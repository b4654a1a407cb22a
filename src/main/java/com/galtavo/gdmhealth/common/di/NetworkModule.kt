/*
 * Koin wiring for two Retrofit clients of the GDM backend, both using the same interceptor
 * singletons, Gson limited to @Expose fields, and redirects turned off. The re-authentication
 * client leaves out AuthenticationInterceptor. That interceptor needs AuthenticationRepository,
 * which is built from ReAuthenticateApi, so adding it there would make a dependency cycle. The
 * main GdmApi client runs the URL, authentication and user-info interceptors in that order.
 */
package com.galtavo.gdmhealth.common.di

import com.google.gson.GsonBuilder
import com.galtavo.gdmhealth.common.data.api.GdmApi
import com.galtavo.gdmhealth.common.data.api.ReAuthenticateApi
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.common.data.repository.impl.AuthenticationRepository
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {

    // Each single is created once, so both OkHttp clients receive the same interceptor instances.
    single { MutableUrlInterceptor(get<IGdmPreferences>()) }

    single { AuthenticationInterceptor(get<AuthenticationRepository>()) }

    single { UserInfoInterceptor() }

    single {
        provideReAuthenticateApi(get<MutableUrlInterceptor>(), get<UserInfoInterceptor>())
    }

    // Takes ReAuthenticateApi rather than GdmApi, because GdmApi already needs this repository
    // through AuthenticationInterceptor.
    single {
        AuthenticationRepository(get<ReAuthenticateApi>(), get<IGdmRealm>())
    }

    single {
        provideApi(
            get<MutableUrlInterceptor>(),
            get<AuthenticationInterceptor>(),
            get<UserInfoInterceptor>()
        )
    }
}

fun provideApi(
    mutableUrlInterceptor: MutableUrlInterceptor,
    authenticationInterceptor: AuthenticationInterceptor,
    userInfoInterceptor: UserInfoInterceptor
): GdmApi {

    // OkHttp runs application interceptors in the order they are added, so the URL interceptor
    // sees each request before authentication and user info do.
    val builder = OkHttpClient.Builder()
        .addInterceptor(mutableUrlInterceptor)
        .addInterceptor(authenticationInterceptor)
        .addInterceptor(userInfoInterceptor)
        .followRedirects(false)

    // Only fields marked with @Expose are written to or read from JSON.
    val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    return Retrofit.Builder()
        .client(builder.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl(baseUrl)
        .build().create(GdmApi::class.java)
}

fun provideReAuthenticateApi(
    mutableUrlInterceptor: MutableUrlInterceptor,
    userInfoInterceptor: UserInfoInterceptor
): ReAuthenticateApi {

    val builder = OkHttpClient.Builder()
        .addInterceptor(mutableUrlInterceptor)
        .addInterceptor(userInfoInterceptor)
        .followRedirects(false)

    val client: OkHttpClient = builder.build()

    val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    // No RxJava2 call adapter is added here, so ReAuthenticateApi methods must use return types
    // that Retrofit handles without an extra adapter.
    return Retrofit.Builder()
        .client(client)
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(ReAuthenticateApi::class.java)
}

// Placeholder base URL; the real host is set per request by MutableUrlInterceptor
private const val baseUrl = "https://unknown"
