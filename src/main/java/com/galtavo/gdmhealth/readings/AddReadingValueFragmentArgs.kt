/*
 * Holds the two navigation arguments of the value screen. Converts them to and from a Bundle or a
 * SavedStateHandle under the keys "readingUuid" and "hasMultipleReadings". A missing key falls
 * back to the constructor defaults, null and false, so an empty Bundle gives the manual-entry
 * case.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddReadingValueFragmentArgs(
  val readingUuid: String? = null,
  val hasMultipleReadings: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("readingUuid", readingUuid)
    result.putBoolean("hasMultipleReadings", hasMultipleReadings)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("readingUuid", readingUuid)
    result.set("hasMultipleReadings", hasMultipleReadings)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddReadingValueFragmentArgs {
      // Set before reading, so the bundle unparcels with this class's loader.
      bundle.classLoader = AddReadingValueFragmentArgs::class.java.classLoader
      val __readingUuid : String?
      if (bundle.containsKey("readingUuid")) {
        __readingUuid = bundle.getString("readingUuid")
      } else {
        __readingUuid = null
      }
      val __hasMultipleReadings : Boolean
      if (bundle.containsKey("hasMultipleReadings")) {
        __hasMultipleReadings = bundle.getBoolean("hasMultipleReadings")
      } else {
        __hasMultipleReadings = false
      }
      return AddReadingValueFragmentArgs(__readingUuid, __hasMultipleReadings)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddReadingValueFragmentArgs {
      val __readingUuid : String?
      if (savedStateHandle.contains("readingUuid")) {
        __readingUuid = savedStateHandle["readingUuid"]
      } else {
        __readingUuid = null
      }
      // Nullable because a handle can hold null. A flag that is present but null is rejected
      // rather than read as false, while an absent key still gives false.
      val __hasMultipleReadings : Boolean?
      if (savedStateHandle.contains("hasMultipleReadings")) {
        __hasMultipleReadings = savedStateHandle["hasMultipleReadings"]
        if (__hasMultipleReadings == null) {
          throw IllegalArgumentException("Argument \"hasMultipleReadings\" of type boolean does not support null values")
        }
      } else {
        __hasMultipleReadings = false
      }
      return AddReadingValueFragmentArgs(__readingUuid, __hasMultipleReadings)
    }
  }
}
