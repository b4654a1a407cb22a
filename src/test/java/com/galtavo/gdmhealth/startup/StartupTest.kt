/*
 * Robolectric checks of where the app goes at start. The first launch of StartupActivity leads to
 * OnboardActivity, and once onboarding has run, a later launch leads to HubActivity. The last
 * onboarding page's button also opens the hub. launch() builds the splash, waits until it has
 * started something and returns that intent, so each test reads the destination from the intent's
 * component class name.
 */
package com.galtavo.gdmhealth.startup

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.hub.HubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartupTest : AppTest() {
    /** Launches the splash and returns what it starts once its 1000 ms delay (on Schedulers.io()) has passed. */
    private fun launch(): Intent = Robolectric.buildActivity(StartupActivity::class.java).setup().get().let { splash ->
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertTrue(splash.isFinishing)
        shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstStartOnboardsAndTheNextStartOpensTheHub() {
        val first = launch()
        assertEquals(OnboardActivity::class.java.name, first.component?.className)
        // the first run keeps the English default articles (4 of the 5 in raw/default_articles)
        assertEquals(List(4) { "en" }, koin<IDataRepository>().fetchAllArticlesLocally().blockingGet().map { it.language })
        // Onboarding is set up from the splash's own intent before the second launch, which is
        // then expected to skip onboarding.
        Robolectric.buildActivity(OnboardActivity::class.java, first).setup()

        assertEquals(HubActivity::class.java.name, launch().component?.className)
    }

    @Test
    fun letsGoOnTheLastPageOpensTheHub() {
        val onboard = Robolectric.buildActivity(OnboardActivity::class.java).setup().get()
        val pager = onboard.findViewById<ViewPager>(R.id.onboard_pager)
        pager.currentItem = pager.adapter!!.count - 1
        shadowOf(Looper.getMainLooper()).idle()
        // The pager keeps neighbouring pages as children, so the button is looked up on each one
        // and single picks the one that is shown. It throws if none or several are shown.
        val letsGo = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.onboard_letsgo) }
            .single { it.isShown }
        letsGo.performClick()

        val hub = shadowOf(onboard).nextStartedActivity
        assertEquals(HubActivity::class.java.name, hub.component?.className)
        // The hub must be started with the FLAG_ACTIVITY_CLEAR_TOP bit set, and onboarding must
        // finish itself.
        assertTrue(hub.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && onboard.isFinishing)
    }
}
