/*
 * Fetches a patient's JWT, passing the authorisation code as a header, and returns the body as an
 * untyped map.
 */
package com.galtavo.gdmhealth.common.data.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ReAuthenticateApi {

    @GET("generic-clinician-bff/gca/v1/patient/{patient_uuid}/jwt")
    fun getJwt(@Path("patient_uuid") uuid: String, @Header("x-authorisation-code") authorisationCode: String): Call<Map<String, Any>>

}
