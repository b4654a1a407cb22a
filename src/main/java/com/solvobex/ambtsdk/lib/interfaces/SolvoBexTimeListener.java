/*
 * Reading and updating the time have separate success and error callbacks, so a caller can tell a
 * failed read from a failed update.
 */
package com.solvobex.ambtsdk.lib.interfaces;

import com.solvobex.ambtsdk.lib.model.SolvoBexTime;

/**
 * Results of the SolvoBex time read and write.
 */
public interface SolvoBexTimeListener {

    void onSolvoBexTime(SolvoBexTime time);

    void onSolvoBexTimeError(int error);

    void onSolvoBexTimeUpdated();

    void onSolvoBexTimeUpdatedError(int error);
}
