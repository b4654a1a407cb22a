/*
 * Success delivers a parsed CurrentTime model; failure delivers only an error code.
 */
package com.solvobex.ambtsdk.lib.interfaces;

import com.solvobex.ambtsdk.lib.model.CurrentTime;

/**
 * Result of a Current Time read.
 */
public interface CurrentTimeListener {

    void onCurrentTime(CurrentTime currentTime);

    void onCurrentTimeError(int error);
}
