/*
 * Navigation directions from the first-medication screen, carrying one integer index argument.
 */
package com.galtavo.gdmhealth.readings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.galtavo.gdmhealth.R

public class AddReadingFirstMedicationFragmentDirections private constructor() {
  private data class ActionAddFirstMedicationTagFragmentToAddMedicationTagFragment(
    public val index: Int,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_addFirstMedicationTagFragment_to_addMedicationTagFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, holding the index under the key "index".
        val result = Bundle()
        result.putInt("index", this.index)
        return result
      }
  }

  public companion object {
    /**
     * Callers get only the NavDirections interface; the data class itself stays private.
     */
    public fun actionAddFirstMedicationTagFragmentToAddMedicationTagFragment(index: Int):
        NavDirections = ActionAddFirstMedicationTagFragmentToAddMedicationTagFragment(index)
  }
}
