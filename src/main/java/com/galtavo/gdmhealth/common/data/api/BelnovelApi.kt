package com.galtavo.gdmhealth.common.data.api

import com.galtavo.gdmhealth.readings.model.BelnovelUID
import com.galtavo.gdmhealth.readings.model.BelnovelUser
import io.reactivex.Maybe
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The leading "/" resolves each path from the host root, ignoring any path on the base URL. The
 * token goes in the query string, which BelnovelService masks before logging.
 */
interface BelnovelApi {

    @DELETE("/organizations/{organizationId}/users/{patientId}")
    fun deleteUser(@Path("organizationId") organizationId: String, @Path("patientId") patientId: String,
                   @Query("token") accessToken: String): Maybe<BelnovelUser>

    @GET("/organizations/{organizationId}/users/{patientId}")
    fun getUser(@Path("organizationId") organizationId: String, @Path("patientId") patientId: String,
                @Query("token") accessToken: String): Single<BelnovelUser>

    @POST("/organizations/{organizationId}/users")
    fun createUser(@Path("organizationId") organizationId: String,
                   @Query("token") accessToken: String,
                   @Body externalIdJsonObject: BelnovelUID): Single<BelnovelUser>
}
