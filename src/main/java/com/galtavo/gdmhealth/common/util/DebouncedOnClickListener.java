package com.galtavo.gdmhealth.common.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Click listener that ignores repeated clicks on the same view that arrive within a given
 * interval, and passes the others on to {@link #onDebouncedClick(View)}.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    /**
     * The number of milliseconds to ignore click events within.
     */
    private final long debounceMillis;

    // Map from the view to the last click time, for detecting consecutive click notifications of the same view.
    private Map<View, Long> lastClickTimes;

    /**
     * Creates a debounced click event handler.
     * @param debounceMillis The number of milliseconds to ignore click events within.
     */
    public DebouncedOnClickListener(final long debounceMillis) {
        this.debounceMillis = debounceMillis;
        // Weak keys so the listener does not keep clicked views alive.
        this.lastClickTimes = new WeakHashMap<>();
    }

    /**
     * Notification to the subclass that a new click event has happened, and to handle it.
     * @param view The view being clicked.
     */
    public abstract void onDebouncedClick(View view);

    /**
     * Method satisfying the click event handler interface, but actually notifiying derived classes
     * of debounced click notifications.
     *
     * @param view The view that was clicked
     */
    @Override public void onClick(final View view) {
        Long lastClickTime = this.lastClickTimes.get(view);
        // uptimeMillis is not affected by wall-clock changes.
        long now = SystemClock.uptimeMillis();
        // Stored on every click, even ignored ones, so a steady stream stays suppressed. Example:
        // with 500 ms, clicks at 0, 400 and 800 fire only the first.
        this.lastClickTimes.put(view, now);

        // Notify for the first click, or click notifications for the same view more than debounceMillis apart.
        if (lastClickTime == null || Math.abs(now - lastClickTime) > this.debounceMillis) {
            // Clicks exactly debounceMillis apart are ignored, since the check is strict.
            onDebouncedClick(view);
        }
    }

}
