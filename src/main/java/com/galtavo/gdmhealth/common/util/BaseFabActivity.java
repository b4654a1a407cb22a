/*
 * Base activity that adds a floating action button opening a quick-link menu, for taking a reading
 * or requesting a callback. It also forwards start and stop to the Countly SDK when that SDK is
 * initialised. setUpFab looks up the views and wires the click handlers once. The menu state lives
 * in menuOpen, which toggleFabMenu flips after choosing the rotation and fade from its old value.
 * The reading item picks its target screen from meterConnected, set by setMeterStatus, and a
 * nested CoordinatorLayout behavior lifts the button overlay above any Snackbar.
 */
package com.galtavo.gdmhealth.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics;
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.messages.CallbackActivity;
import com.galtavo.gdmhealth.meters.SetupActivity;
import com.galtavo.gdmhealth.readings.ScanActivity;

import ly.count.android.sdk.Countly;

@SuppressLint("Registered")
public abstract class BaseFabActivity extends BaseActivity {

    private static final String TAG = BaseFabActivity.class.getSimpleName();

    private ConstraintLayout fabOverlay;
    private ConstraintLayout fabMenuContainer;
    private FloatingActionButton fabOpen;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * False while closed; only toggleFabMenu and setUpFab change it.
     */
    private boolean menuOpen;
    /**
     * False until setMeterStatus is called, so by default the reading item opens setup.
     */
    private boolean meterConnected;

    private void onFabClicked(View v){
        toggleFabMenu();
    }

    private void onFabMenuContainerClicked(View v){
        toggleFabMenu();
    }

    private void onReadingMenuClicked(View v){
        ((IGdmAnalytics) getAnalytics().getValue()).record(GdmAnalytics.Event.TAKE_READING_HUB_BUTTON_TAPPED);

        // A connected meter goes straight to scanning, otherwise to meter setup; the toggle after
        // it flips the menu state back.
        if(meterConnected){
            startActivity(new Intent(this, ScanActivity.class));
        } else {
            startActivity(new Intent(this, SetupActivity.class));
        }
        toggleFabMenu();
    }

    private void onCallMeMenuClicked(View v){
        ((IGdmAnalytics) getAnalytics().getValue()).record(GdmAnalytics.Event.REQUEST_CALLBACK_HUB_BUTTON_TAPPED);
        showCallMeDialog();
        toggleFabMenu();
    }

    /**
     * Toggle the fab menu, animating the button and the menu container.
     */
    private void toggleFabMenu() {

        // Only the opening tap is recorded, since menuOpen still holds the state from before this
        // toggle.
        if (!menuOpen) {
            ((IGdmAnalytics) getAnalytics().getValue()).record(GdmAnalytics.Event.FAB_BUTTON_TAPPED);
        }

        // 45 degrees when opening and back to 0 when closing, over 300 milliseconds.
        float rotate = menuOpen ? 0 : 45f;
        ViewCompat.animate(fabOpen)
                .rotation(rotate)
                .withLayer()
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        fabMenuContainer.setVisibility(menuOpen ? View.GONE : View.VISIBLE);
        fabMenuContainer.startAnimation(menuOpen ? fadeOutAnimation : fadeInAnimation);

        // Flipped last because the ternaries above read the state from before the toggle.
        menuOpen = ! menuOpen;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Countly is only told of lifecycle changes once it has been initialised elsewhere.
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().onStop();
        }
    }

    /**
     * Set the visibility of the fab quick-link.
     * @param show show or hide
     */
    protected void setFabVisibility(boolean show){
        GdmLog.d(TAG, "Setting FAB visibility to %b", show);
        fabOverlay.setVisibility(show?View.VISIBLE:View.GONE);
        // Brought to the front so the shown overlay draws above sibling views.
        if(show) fabOverlay.bringToFront();
    }

    public void setMeterStatus(boolean connected){meterConnected = connected;}

    /**
     * Initialize the fab quicklink menu.
     */
    protected void setUpFab(){
        // The null check makes repeat calls do nothing. It must run after the content view is set,
        // and before setFabVisibility or any toggle, because it fills the fields those use.
        if(fabOverlay == null) {
            fabOverlay = findViewById(R.id.fab_overlay);
            fabMenuContainer = findViewById(R.id.fab_menu_container);
            fabOpen = findViewById(R.id.fab_open);
            FloatingActionButton fabMenuReading = findViewById(R.id.fab_menu_reading);
            FloatingActionButton fabMenuCallMe = findViewById(R.id.fab_menu_callme);
            TextView fabMenuReadingText = findViewById(R.id.fab_menu_reading_text);
            TextView fabMenuCallMeText = findViewById(R.id.fab_menu_callme_text);

            // to enable button bar to move above snackbars
            CoordinatorLayout.LayoutParams dLayoutParams = (CoordinatorLayout.LayoutParams) fabOverlay.getLayoutParams();
            // The cast requires fab_overlay to sit directly inside a CoordinatorLayout, or it
            // throws ClassCastException.
            dLayoutParams.setBehavior(new SnackbarFollowBehavior(this, null));

            fabOpen.setOnClickListener(this::onFabClicked);
            fabMenuContainer.setOnClickListener(this::onFabMenuContainerClicked);

            View.OnClickListener readingListener = this::onReadingMenuClicked;
            View.OnClickListener callMeListener = this::onCallMeMenuClicked;

            fabMenuReadingText.setOnClickListener(readingListener);
            fabMenuReading.setOnClickListener(readingListener);
            fabMenuCallMeText.setOnClickListener(callMeListener);
            fabMenuCallMe.setOnClickListener(callMeListener);

            // prepare fade animations for fab overlay menu
            fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

            menuOpen = false;

            // finally ensure it is hidden
            setFabVisibility(false);
        }
    }

    /**
     * Open the screen for requesting a callback.
     */
    protected void showCallMeDialog(){

        startActivity(new Intent(this, CallbackActivity.class));
    }

    /**
     * CoordinatorLayout.Behavior implementation used to automatically move the view when a
     * SnackBar is shown.
     * <p>
     * Inner class that makes the button menu sit above the snackbar rather than get hidden behind
     * it. Only works within a CoordinatorLayout, can be applied to all subclasses of Views.
     */
    private static class SnackbarFollowBehavior extends CoordinatorLayout.Behavior<View>{

        SnackbarFollowBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child,
                                       @NonNull View dependency) {
            // Ties the child to Snackbar layouts only, so the two callbacks below fire just for
            // them.
            return dependency instanceof Snackbar.SnackbarLayout;
        }

        @Override
        public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, View child,
                                              View dependency) {
            // Example: a 120-pixel snackbar fully shown (translation 0) gives min(0, -120) = -120,
            // lifting the child 120 pixels; while the snackbar is still offscreen at translation
            // 120 the result is 0, and min keeps the child from dropping below its rest position.
            float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
            child.setTranslationY(translationY);
            return true;
        }

        @Override
        public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {

            // Animates the child back to its rest position when the snackbar goes away.
            ViewCompat.animate(child).translationY(0f).start();
        }
    }
}
