/*
 * A count arrives through onGlucoseMeasurementsCountAvailable and records through
 * onGlucoseMeasurementsAvailable as one list; both share the error callback.
 */
package com.solvobex.ambtsdk.lib.interfaces;

import com.solvobex.ambtsdk.lib.model.GlucoseMeasurement;

import java.util.ArrayList;

/**
 * Results of the glucose record requests: a record count, the records, or an error.
 */
public interface GlucoseMeasurementsListener {

    void onGlucoseMeasurementsCountAvailable(int count);

    void onGlucoseMeasurementsAvailable(ArrayList<GlucoseMeasurement> measurements);

    void onGlucoseMeasurementsError(int error);
}
