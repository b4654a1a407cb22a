/*
 * Keeps the listener typed as a write listener so reportTimeout can call it; the same object keys
 * its pending timeout in TimeoutRequest.
 */
package com.solvobex.ambtsdk.lib;

/**
 * A TimeoutRequest for a write: a timeout reaches onWriteRequestFailure with a null request.
 */
class WriteTimeoutRequest extends TimeoutRequest {

    private final WriteRequest.WriteRequestListener listener;

    WriteTimeoutRequest(SolvoBexClient client, Runnable immediateTask, WriteRequest.WriteRequestListener listener) {
        super(client, immediateTask, listener);
        this.listener = listener;
    }

    @Override
    void reportTimeout() {
        listener.onWriteRequestFailure(null, -3);
    }
}
