/*
 * Gson-mapped account record that joins an id and a uid with nested Location and Mobile objects.
 * Each JSON key matches its property name, and all four properties are declared non-null.
 */
package com.galtavo.gdmhealth.readings.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BelnovelUser(
                  @SerializedName("id")
                  @Expose
                  val id: String,
                  @SerializedName("uid")
                  @Expose
                  val uid: String,
                  @SerializedName("location")
                  @Expose
                  val location: Location,
                  @SerializedName("mobile")
                  @Expose
                  val mobile: Mobile)
