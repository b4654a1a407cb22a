/*
 * Holds the single required Int argument "index" for the medication screen. It converts to and
 * from a Bundle or SavedStateHandle, always under the same "index" key.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddReadingMedicationFragmentArgs(
  val index: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("index", this.index)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("index", this.index)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddReadingMedicationFragmentArgs {
      // Sets the class loader before the bundle is read.
      bundle.setClassLoader(AddReadingMedicationFragmentArgs::class.java.classLoader)
      val __index : Int
      // getInt returns 0 for an absent key, so the key's presence is checked first to tell
      // "missing" apart from index 0.
      if (bundle.containsKey("index")) {
        __index = bundle.getInt("index")
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      return AddReadingMedicationFragmentArgs(__index)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddReadingMedicationFragmentArgs {
      val __index : Int?
      if (savedStateHandle.contains("index")) {
        __index = savedStateHandle["index"]
        // A SavedStateHandle can hold null under the key, and an Int argument cannot accept it.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      return AddReadingMedicationFragmentArgs(__index)
    }
  }
}
