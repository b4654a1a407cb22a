/*
 * Gson-mapped location block of BelnovelUser, holding a timezone string and a country code, both
 * non-null.
 */
package com.galtavo.gdmhealth.readings.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("timezone")
    @Expose
    val timezone: String,
    @SerializedName("countryCode")
    @Expose
    val countryCode: String)
