// Stand-in for Play Core 1.x's Task (com.google.android.play:core, not served here): the result of a Play
// Core request. In this stand-in a request completes at once, so a task is created already holding its result.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    /**
     * This stub never fails, while a Play Core request can fail and then gives false.
     */
    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return result;
    }

    /** As in Play Core, the listener is called on the main thread, also for a task that is already complete. */
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
