package com.galtavo.gdmhealth.common.data.sources.impl.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galtavo.gdmhealth.common.util.Utils
import java.util.Date

/**
 * Class to hold the patients current terms and conditions and tracks what version the patient is
 * currently on along with when they agreed to the terms and conditions.
 */
data class PatientTerms(
    @Expose @SerializedName("product_name") val productName: String,
    @Expose @SerializedName("patient_notice_version") val patientNoticeVersion: Int,
    @Expose @SerializedName("patient_notice_accepted_timestamp") val patientNoticeAcceptedTimestamp: String,
    @Expose @SerializedName("tou_version") val termsOfUseVersion: Int,
    @Expose @SerializedName("tou_accepted_timestamp") val touAcceptedTimestamp: String
) {
    // Empty product name, version -1 and the current time as both accepted timestamps
    constructor() : this("", -1, Utils.dateToIso8601(Date()), -1, Utils.dateToIso8601(Date()))
}
