/*
 * Success passes a parsed GlucoseFeatures model; failure passes an error code instead.
 */
package com.solvobex.ambtsdk.lib.interfaces;

import com.solvobex.ambtsdk.lib.model.GlucoseFeatures;

/**
 * Result of a Glucose Feature read.
 */
public interface GlucoseFeaturesListener {

    void onGlucoseFeaturesAvailable(GlucoseFeatures features);

    void onGlucoseFeaturesError(int error);
}
