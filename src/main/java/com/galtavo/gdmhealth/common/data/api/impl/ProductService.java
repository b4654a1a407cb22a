/*
 * Builds the Retrofit client for ProductApi once its base URL is known. The constructor prepares a
 * shared OkHttp client with logging and default headers, plus a Gson converter and the RxJava2
 * adapter. reset reads the base URL from preferences and creates a new ProductApi, and getApi
 * calls reset on first use.
 */
package com.galtavo.gdmhealth.common.data.api.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galtavo.gdmhealth.common.data.api.IProductService;
import com.galtavo.gdmhealth.common.data.api.ProductApi;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProductService implements IProductService {

    private static final String logTag = ProductService.class.getSimpleName();

    private ProductApi api;
    private IGdmPreferences preferences;
    private Retrofit.Builder retrofitBuilder;

    public ProductService(IGdmPreferences preferences) {
        this.preferences = preferences;

        // Create OkHttp http client
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        // Add log interceptor
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(ProductService::logMessage);
        // BODY logs full headers and bodies, and the two credential headers are masked in that
        // output.
        logInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        // Keep credentials out of the log
        logInterceptor.redactHeader("Authorization");
        logInterceptor.redactHeader("x-authorisation-code");
        // Added ahead of the header interceptor, so the logged request lacks X-Version and
        // X-Client.
        okHttpBuilder.addInterceptor(logInterceptor);

        // Add the default headers
        okHttpBuilder.addInterceptor(ProductService::addDefaultHeaders);

        // Create OkHttp client
        OkHttpClient httpClient = okHttpBuilder
                .followRedirects(false)
                .build();

        // Json gson serealizer
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        // Redirects are not followed, so a 3xx reply reaches the caller as it is. Gson maps only
        // fields marked @Expose.
        retrofitBuilder = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    private static void logMessage(String message) {
        GdmLog.d(logTag, message);
    }

    private static Response addDefaultHeaders( Interceptor.Chain chain) throws IOException {
        // addHeader appends, so a request that already carries one of these names sends both
        // values.
        Request request = chain.request().newBuilder()
                .addHeader("X-Version", "20.1.26")
                .addHeader("X-Client", "DBm Android").build();
        return chain.proceed(request);
    }

    @Override
    public ProductApi getApi() {
        if (api == null) reset();
        return api;
    }

    @Override
    public void reset() {
        // Retrofit rejects a base URL that does not end in a slash when building. Each reset
        // replaces api, so a ProductApi fetched earlier keeps the old URL.
        String baseUrl = preferences.getBaseUrl();
        Retrofit retrofit = retrofitBuilder
                .baseUrl(baseUrl)
                .build();
        api = retrofit.create(ProductApi.class);
    }
}
