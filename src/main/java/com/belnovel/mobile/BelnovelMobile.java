/*
 * Holds the SDK's single entry object and the application context set at start-up, which other SDK
 * code reads through the static getter.
 */
package com.belnovel.mobile;

import android.app.Application;
import android.content.Context;

/**
 * Entry point of the SDK. The host application initialises it once at start; the Bluetooth layer
 * takes its context from here when it first needs it.
 */
public final class BelnovelMobile {

    private static final BelnovelMobile INSTANCE = new BelnovelMobile();

    /**
     * Volatile, so a context stored by initialize on one thread is seen by Bluetooth code on
     * another; a second initialize replaces it.
     */
    private static volatile Context applicationContext;

    private BelnovelMobile() {
    }

    public static BelnovelMobile getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        // Stores the context the Application returns rather than an Activity, so it stays valid
        // for the whole process.
        applicationContext = application.getApplicationContext();
    }

    /**
     * @return the application context, or null before {@link #initialize(Application)}
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
