/*
 * Keeps the listener typed as a read listener so reportTimeout can call it; the same object keys
 * its pending timeout in TimeoutRequest.
 */
package com.solvobex.ambtsdk.lib;

/**
 * A TimeoutRequest for a read: a timeout reaches onReadRequestFailure with a null request.
 */
class ReadTimeoutRequest extends TimeoutRequest {

    private final ReadRequest.ReadRequestListener listener;

    ReadTimeoutRequest(SolvoBexClient client, Runnable immediateTask, ReadRequest.ReadRequestListener listener) {
        super(client, immediateTask, listener);
        this.listener = listener;
    }

    @Override
    void reportTimeout() {
        // Runs on the TimeoutRequest timer thread, not the thread that made the request.
        listener.onReadRequestFailure(null, -3);
    }
}
