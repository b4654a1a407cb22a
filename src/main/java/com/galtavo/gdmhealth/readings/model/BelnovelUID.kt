package com.galtavo.gdmhealth.readings.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds only the uid, under the same "uid" JSON key that BelnovelUser uses.
 */
data class BelnovelUID(
    @SerializedName("uid")
    @Expose
    val uid: String
)
