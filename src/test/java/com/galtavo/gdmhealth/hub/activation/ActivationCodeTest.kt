/*
 * Checks the activation screen's code field and its refusals. Typed text is reformatted as it is
 * entered, and a submitted code is refused when it is empty, has the wrong length or the device is
 * offline. The screen and field are lazy, so each test builds its own activity on first use.
 */
package com.galtavo.gdmhealth.hub.activation

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.IDataRepository
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The activation code's rules: ActivationCodeTextWatcher's formatting and ActivateViewModel's checks and splitting. */
class ActivationCodeTest : AppTest() {
    private val screen by lazy { Robolectric.buildActivity(ActivateActivity::class.java).setup().get() }
    private val field by lazy { screen.findViewById<EditText>(R.id.activate_code) }

    private fun submit(typed: String) {
        field.setText(typed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the submit button's debounce
        screen.findViewById<View>(R.id.activate_submit).performClick()
    }

    private fun showsError(error: Int) = waitFor { shows(screen.window.decorView, app.getString(error)) }

    @Test
    fun typedCodeIsGroupedUpperCasedAndCutAtTwelve() {
        // With the dot and space dropped, thirteen letters and digits remain: ARV7K24829XYZ.
        // Dashes follow the third and sixth characters, and the text is cut at twelve characters
        // including dashes, so the last group keeps four and XYZ is lost.
        field.setText("arv.7k2 4829xyz")
        assertEquals("ARV-7K2-4829", field.text.toString())
        field.setText("hb3m")
        assertEquals("HB3-M", field.text.toString())
    }

    @Test
    fun emptyShortOrOfflineCodesAreRefused() {
        startServer() // so that only the offline check can refuse the good code
        submit("")
        showsError(R.string.activate_error_nocode)
        submit("ARV7K2") // ARV-7K2: neither 11 nor 12 characters
        showsError(R.string.activate_error_invalidcode)
        // With no active network, the well-formed code is expected to be refused with the
        // failed-code error.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        submit("ARV7K24829")
        showsError(R.string.activate_error_failedcode)
        assertFalse(koin<IGdmPreferences>().isActivated)
    }

    @Test
    fun elevenCharacterCodeHasNoRegionLetterAndUsesTheDefaultService() {
        startServer()
        // HB3-M81-736: clinic hb3m8 and PIN 1736, at the default URL api.service.example (Harbour's patient)
        submit("HB3M81736")
        waitFor { koin<IGdmPreferences>().isActivated }
        // The stored user uuid shows that the activation reached this patient's record on the
        // server.
        assertEquals("3b9d6f10-8a2c-4e57-b1f3-0c4d5e6a7b02", koin<IDataRepository>().user.uuid)
    }
}
