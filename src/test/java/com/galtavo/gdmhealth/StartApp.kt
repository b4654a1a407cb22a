package com.galtavo.gdmhealth

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtavo.gdmhealth.startup.StartupActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.meters.BelnovelMeterStandIn
import standin.meters.SolvoBexMeterStandIn
import standin.server.StandinServer
import java.io.File
import java.time.Duration
import java.util.UUID

/**
 * The start command (README, "Start"), not a test of the normal run: the app starts as Android starts it, with
 * Robolectric as the host and the stand-ins of stubs/standin as its server and meters. Each screen's visible texts
 * are printed and its picture saved; the run stops at the first screen that waits for the user.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {

    companion object {
        /** Before the application is made: GdmApplication.onCreate may already call the server. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Falls back to the example data when no property is given, so the command runs
            // without extra setup.
            StandinServer.start(File(System.getProperty("standin.server.data", "stubs/standin/server/example-data.json")))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            StandinServer.stop()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        // a phone has an ANDROID_ID (the app keys its secure preferences on it); Robolectric's has none
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2a9c03d1e4b786")
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        SolvoBexMeterStandIn.install(app, File(System.getProperty("standin.meters.data", "stubs/standin/meters/solvobex-records.json")), false)
        BelnovelMeterStandIn.install(app, "CONTOUR NEXT ONE", "D0:5F:B8:1A:20:C3", UUID.fromString("00001808-0000-1000-8000-00805f9b34fb"))
        val screens = File(System.getProperty("start.screens", "target/screens")).apply { mkdirs() }
        // setup drives create, start, post-create, resume and visible, so the first screen is laid
        // out before it is drawn.
        var controller: ActivityController<out Activity> = Robolectric.buildActivity(StartupActivity::class.java).setup()
        var n = 1
        while (true) {
            val activity = controller.get()
            // The step number comes first so the files sort in visit order, for example
            // 01-StartupActivity.
            val name = "%02d-%s".format(n++, activity.javaClass.simpleName)
            println("== Screen $name")
            val root = activity.window.decorView
            printTexts(root)
            // Sized from the laid-out decor view, so the picture has the size of the configured
            // screen qualifiers.
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            File(screens, "$name.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val next = nextStarted(activity) ?: break
            // Same order as Android: the old screen pauses, the new one is created and resumed,
            // then the old one stops.
            controller.pause()
            @Suppress("UNCHECKED_CAST")
            val started = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
            controller.stop()
            // A screen that did not finish stays stopped, as it would on the back stack.
            if (activity.isFinishing) controller.destroy()
            controller = started
        }
        println("== Waiting for the user; screenshots in ${screens.absolutePath}")
    }

    private fun printTexts(view: View) {
        // getGlobalVisibleRect is false for views clipped out of the window, so off-screen texts
        // are skipped.
        if (view is TextView && view.isShown && view.getGlobalVisibleRect(Rect())) {
            // Applies the view's transformation, such as password dots, so the printed text
            // matches what is drawn.
            val text = view.transformationMethod?.getTransformation(view.text, view) ?: view.text
            if (text.isNotBlank()) println("  " + text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    /**
     * The activity the screen starts within five seconds, or null when it waits for the user. The app's Rx work
     * (the splash's 1000 ms delay on the injected Schedulers.io()) runs on real threads and posts to the main
     * looper, so real time passes and the main looper is run along with it.
     */
    private fun nextStarted(activity: Activity): Intent? {
        // 50 rounds of 100 ms give the five-second limit.
        repeat(50) {
            // idleFor advances the looper clock and runs tasks that fall due by then; the sleep
            // lets real threads post more.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity consumes the intent, so each started screen is reported once.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }
}
