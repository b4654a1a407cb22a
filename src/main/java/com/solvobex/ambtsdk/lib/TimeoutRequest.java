/*
 * execute registers a timeout under the listener, runs the task that sends the request, then
 * schedules the timeout. When the timeout fires, it clears its own registration and, if the
 * connection is still up or connecting, calls the subclass's reportTimeout.
 */
package com.solvobex.ambtsdk.lib;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task that submits requests, and reports -3 to the listener through reportTimeout if no
 * answer came within TIMEOUT_MS. The client's listeners release their slot with getAndSet(null)
 * on the first answer, so a report after an answer reaches no caller.
 */
abstract class TimeoutRequest {

    private static final long TIMEOUT_MS = 30000;

    /**
     * One daemon thread serves all timeouts, so reports arrive off the main thread one at a time,
     * and being a daemon it does not hold the JVM open.
     */
    private static final Timer TIMER = new Timer("SolvoBexTimeout", true);

    /**
     * The pending timeout per listener. A new request for a listener could only claim its slot
     * after the old one was answered, so it cancels the old timeout.
     */
    private static final HashMap<Object, TimerTask> PENDING = new HashMap<Object, TimerTask>();

    private final SolvoBexClient client;
    private final Runnable immediateTask;
    private final Object listener;

    TimeoutRequest(SolvoBexClient client, Runnable immediateTask, Object listener) {
        this.client = client;
        this.immediateTask = immediateTask;
        this.listener = listener;
    }

    abstract void reportTimeout();

    int execute() {
        TimerTask timeout = new TimerTask() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    // Removes only its own entry, since a newer timeout for the same listener may
                    // have replaced it.
                    if (PENDING.get(listener) == this) {
                        PENDING.remove(listener);
                    }
                }
                // Only a connection that is up or being made can still hold an unanswered request.
                // A shut-down client (no GattConnection) or an idle, auto-disconnected one hears
                // nothing, so no late report reconnects to the meter.
                GattConnection connection = client.mCommService;
                if (connection != null && (connection.isConnected() || connection.isConnecting())) {
                    reportTimeout();
                }
            }
        };

        synchronized (PENDING) {
            TimerTask old = PENDING.put(listener, timeout);
            if (old != null) {
                old.cancel();
            }
        }

        immediateTask.run();
        // Scheduled after the task has run, so the 30000 ms wait counts from when the request was
        // submitted; the return value is always 0.
        TIMER.schedule(timeout, TIMEOUT_MS);
        return 0;
    }
}
