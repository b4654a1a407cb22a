/*
 * Holds one blood glucose reading as a Realm-stored, Parcelable record whose fields Gson maps to
 * snake_case JSON names. Sync state is kept as its Int value and converted through getStatus and
 * setStatus.
 */
package com.galtavo.gdmhealth.meters.model

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galtavo.gdmhealth.hub.model.SyncStatus

import io.realm.RealmObject

import kotlinx.parcelize.Parcelize

/**
 * Realm subclasses model classes to persist them, so the class must stay open.
 */
@Parcelize
open class BloodGlucoseMeter : RealmObject(), Parcelable {
  @Expose(serialize = true)
  @SerializedName("mobile_id")
  var mobileId: String? = null

  @Expose(serialize = true)
  @SerializedName("app_product")
  var appProduct: String? = null

  @Expose(serialize = true)
  @SerializedName("app_version")
  var appVersion: String? = null

  @Expose(serialize = true)
  @SerializedName("blood_glucose_value")
  var bloodGlucoseValue: Float? = null

  @Expose(serialize = true)
  @SerializedName("date_verified")
  var dateVerified: String? = null

  @Expose(serialize = true)
  @SerializedName("serial_number")
  var serialNumber: String? = null

  /**
   * This is a nullable Boolean, so a record can hold no answer as distinct from false.
   */
  @Expose(serialize = true)
  @SerializedName("is_bg_value_correct")
  var isBgValueCorrect: Boolean? = null

  @Expose
  @SerializedName("uuid")
  var uuid = ""

  // Stored as the raw SyncStatus value
  @Expose(serialize = false)
  private var status: Int = SyncStatus.LOCAL.value

  fun getStatus(): SyncStatus = SyncStatus.valueOf(status)

  fun setStatus(syncStatus: SyncStatus) {
    status = syncStatus.value
  }
}
