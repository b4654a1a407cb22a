package com.galtavo.gdmhealth

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galtavo.gdmhealth.hub.activation.ActivateActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import standin.server.StandinServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/**
 * The host's part for tests that run the app as Android joins it: the device's ANDROID_ID (the secret of the app's
 * SecurePrefs, which GdmApplication.onCreate reads) is set before GdmApplication is created, the server stand-in
 * is started on demand, and Koin and the stand-in are stopped after each test.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class AppTest {
    /**
     * putString runs first and let drops its result. With lazy loading, the application is only
     * created by getApplication, after the ID exists.
     */
    protected val app: GdmApplication = Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        .let { RuntimeEnvironment.getApplication() as GdmApplication }

    /**
     * Reads from Koin's global context, so it works only while Koin is started.
     */
    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Activates the app through its activation screen, as the patient does, with the server stand-in running. */
    protected fun activate(code: String = "ARV7K24829"): ActivateActivity =
        Robolectric.buildActivity(ActivateActivity::class.java).setup().get().also {
            it.findViewById<EditText>(R.id.activate_code).setText(code)
            it.findViewById<View>(R.id.activate_submit).performClick()
            waitFor { shadowOf(it).peekNextStartedActivity() != null }
        }

    /**
     * The data path comes from a system property with no default here, and File throws if it is
     * unset.
     */
    protected fun startServer() = StandinServer.start(File(System.getProperty("standin.server.data")))

    @After
    fun stopHost() {
        stopKoin()
        StandinServer.stop()
    }

    /** Idles the main looper until the condition holds; background work (Rx io, OkHttp) runs on real threads. */
    protected fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background threads real time, since idling the looper alone only
            // runs tasks already posted.
            Thread.sleep(20)
        }
        // Re-checked after the loop, so a timeout fails the test rather than returning silently.
        assertTrue(condition())
    }

    /** What the server stand-in logs while [job] runs: a line per request with its method, URL and status. */
    protected fun serverLog(job: () -> Unit): String {
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            job()
        } finally {
            // Restored in finally, so a failing job still leaves System.out as it was; anything
            // else printed in the meantime is captured too.
            System.setOut(out)
        }
        return log.toString()
    }

    /**
     * A match inside a hidden parent is not found, since each level must itself be VISIBLE, and
     * the text must match exactly.
     */
    protected fun shows(view: View, text: String): Boolean = view.visibility == View.VISIBLE &&
        ((view is TextView && view.text.toString() == text) ||
            (view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }))
}
