/*
 * Adds a floating action button menu to activities whose view model is a BaseFabVM. The FAB views
 * are looked up and wired once, inside setContentView, and only in portrait orientation. The
 * activity then collects fabState while started and asks the view model for visibility, which
 * shows or hides the overlay and records the result in fabShown. Tapping the main button rotates
 * it and fades the menu in or out. The menu entries start the scan, meter setup or callback
 * screen, and a CoordinatorLayout behavior keeps the overlay above any snackbar.
 */
package com.galtavo.gdmhealth.common.util.mvi

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.common.util.mvi.BaseFabVM.ViewState.HideFabViewState
import com.galtavo.gdmhealth.common.util.mvi.BaseFabVM.ViewState.ShowFabViewState
import com.galtavo.gdmhealth.messages.CallbackActivity
import com.galtavo.gdmhealth.meters.SetupActivity
import com.galtavo.gdmhealth.readings.ScanActivity
import kotlinx.coroutines.flow.collect
import kotlin.math.min

abstract class BaseVMFabActivity : BaseVMActivity<BaseFabVM>() {
    protected val fabViewModel: BaseFabVM get() = viewModel
    /**
     * Tells toggleFabMenu which way to animate, and is flipped after each toggle.
     */
    private var menuOpen = false
    private var fadeInAnimation: Animation? = null
    private var fadeOutAnimation: Animation? = null
    /**
     * These views stay null in landscape and before setContentView, so the methods that
     * dereference them with !! may only run after portrait setup.
     */
    private var fabOpen: FloatingActionButton? = null

    /**
     * Holds the latest visibility state; the reading entry uses it to choose between scanning and
     * meter setup.
     */
    internal var fabShown = false
    private var fabOverlay: ConstraintLayout? = null
    private var fabMenuContainer: ConstraintLayout? = null
    private val logTag = "BaseFabActivity"

    internal fun setFabVisibility(show: Boolean) {
        GdmLog.d(logTag, "Setting FAB visibility to %b", show)
        // GONE removes the whole overlay from layout; bringToFront raises it above its siblings so
        // it is not covered when shown.
        fabOverlay!!.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            fabOverlay!!.bringToFront()
        }
    }

    /**
     * Records analytics only when opening. For example, from closed (menuOpen false) it rotates
     * the button to 45 degrees over 300 ms and fades the container in; the next call rotates back
     * to 0 and fades it out.
     */
    private fun toggleFabMenu() {
        if (!menuOpen) {
            analytics.value.record(GdmAnalytics.Event.FAB_BUTTON_TAPPED)
        }
        val fabAngle = if (menuOpen) {
            0.0f
        } else {
            45.0f
        }
        ViewCompat.animate(fabOpen!!)
            .rotation(fabAngle)
            .withLayer()
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // Visibility and animation are picked from the old menuOpen value, so the flip must stay
        // last.
        fabMenuContainer!!.visibility = if (menuOpen) View.GONE else View.VISIBLE
        fabMenuContainer!!.startAnimation(if (menuOpen) fadeOutAnimation else fadeInAnimation)
        menuOpen = !menuOpen
    }

    /**
     * Inflates the layout and passes the view on to [setContentView], so that the FAB views are
     * set up as well.
     *
     * @param layoutResID The resource ID of the layout to inflate as a view.
     */
    override fun setContentView(layoutResID: Int) {
        // Routing through the View overload makes FAB setup run for layouts given by resource ID
        // too.
        val view: View = layoutInflater.inflate(layoutResID, null)
        setContentView(view)
    }

    /**
     * Displays the 'call me' dialog.
     */
    protected fun showCallMeDialog() {
        val callMeIntent = Intent(this, CallbackActivity::class.java)
        startActivity(callMeIntent)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The null check limits setup to the first portrait call, even if setContentView runs
        // again.
        if (fabOverlay == null && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fabOverlay = findViewById(R.id.fab_overlay)
            fabMenuContainer = findViewById(R.id.fab_menu_container)
            fabOpen = findViewById(R.id.fab_open)
            val fabMenuReading = findViewById<FloatingActionButton>(R.id.fab_menu_reading)
            val fabMenuCallMe = findViewById<FloatingActionButton>(R.id.fab_menu_callme)
            val fabMenuReadingText = findViewById<TextView>(R.id.fab_menu_reading_text)
            val fabMenuCallMeText = findViewById<TextView>(R.id.fab_menu_callme_text)

            (fabOverlay!!.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior = FabSnackbarBehavior(this, null)

            // The reading button and its text open the scan activity when the FAB is shown,
            // otherwise the meter setup activity
            val callMeButtonOnClickListener = View.OnClickListener {
                analytics.value.record(GdmAnalytics.Event.REQUEST_CALLBACK_HUB_BUTTON_TAPPED)
                showCallMeDialog()
                // Collapses the menu so it is closed when the user returns from the callback
                // screen.
                toggleFabMenu()
            }

            val readingButtonOnClickListener = View.OnClickListener {
                analytics.value.record(GdmAnalytics.Event.TAKE_READING_HUB_BUTTON_TAPPED)
                if (fabShown) {
                    val launchIntent = Intent(this, ScanActivity::class.java)
                    startActivity(launchIntent)
                } else {
                    startActivity(
                        Intent(
                            this, SetupActivity::class.java
                        )
                    )
                }

                toggleFabMenu()
            }

            fabOpen!!.setOnClickListener {
                toggleFabMenu()
            }

            // A tap on the container outside its entries also closes the menu.
            fabMenuContainer!!.setOnClickListener {
                toggleFabMenu()
            }

            fabMenuReadingText.setOnClickListener(readingButtonOnClickListener)
            fabMenuReading.setOnClickListener(readingButtonOnClickListener)
            fabMenuCallMeText.setOnClickListener(callMeButtonOnClickListener)
            fabMenuCallMe.setOnClickListener(callMeButtonOnClickListener)

            // toggleFabMenu needs these; before this point they are null and no fade would play.
            fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
            fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
            menuOpen = false

            // launchWhenStarted pauses collection while the activity is stopped; on restart the
            // StateFlow delivers its current value first.
            lifecycleScope.launchWhenStarted {
                fabViewModel.fabState.collect {
                    when (it) {
                        is ShowFabViewState -> {
                            fabShown = true
                            setFabVisibility(true)
                        }
                        is HideFabViewState -> {
                            fabShown = false
                            setFabVisibility(false)
                        }
                    }
                }
            }

            // A StateFlow keeps its latest value, so a result emitted before the collector starts
            // is still received.
            fabViewModel.handleIntent(BaseFabVM.Intent.GetFabVisibility)
        }
    }

    /**
     * A [CoordinatorLayout.Behavior] that keeps the FAB overlay above the snackbar while the snackbar is shown
     */
    private class FabSnackbarBehavior(context: Context?, attrs: AttributeSet?) :
        CoordinatorLayout.Behavior<View>(context, attrs) {
        override fun layoutDependsOn(
            parent: CoordinatorLayout,
            child: View,
            dependency: View
        ): Boolean {
            // Only snackbar layouts count as dependencies, so the callbacks below react to
            // snackbars alone.
            return dependency is Snackbar.SnackbarLayout
        }

        override fun onDependentViewChanged(
            parent: CoordinatorLayout,
            child: View,
            dependency: View
        ): Boolean {
            // Example: a 48-pixel snackbar resting at translationY 0 gives min(0, -48) = -48 and
            // lifts the overlay by its height; as the snackbar slides down, the offset shrinks
            // toward 0 and never turns positive.
            child.translationY = min(0f, dependency.translationY - dependency.height).toFloat()
            return true
        }

        override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {
            // Animates the overlay back to its resting place after the snackbar is removed.
            ViewCompat.animate(child).translationY(0f).start()
        }
    }
}
