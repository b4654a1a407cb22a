/*
 * Checks that AddReadingActivity finishes when its view model posts FinishNavigation, setting the
 * value directly instead of driving the flow.
 */
package com.galtavo.gdmhealth.readings

import android.os.Looper
import com.galtavo.gdmhealth.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AddReadingValueFragmentTest : AppTest() {
    /** FinishNavigation, which the view model posts when the trustomer can't be read for a meter reading. */
    @Test
    fun finishNavigationClosesTheFlow() {
        val activity = Robolectric.buildActivity(AddReadingActivity::class.java).setup().get()
        // This is the activity's own Koin view model, so the activity observes this value; idling
        // the main looper delivers it.
        activity.getViewModel<AddReadingViewModel>().navigationCommand.value = FinishNavigation
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
