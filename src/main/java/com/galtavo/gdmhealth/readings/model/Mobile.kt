/*
 * Gson-mapped mobile block of BelnovelUser, carrying a single token string.
 */
package com.galtavo.gdmhealth.readings.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Mobile(
    @SerializedName("token")
    @Expose
    val token: String
)
