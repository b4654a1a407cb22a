/*
 * Packages a write as request type 1 with the bytes to send and an optional listener; the getters
 * expose them to the connection queue.
 */
package com.solvobex.ambtsdk.lib;

import java.util.UUID;

/**
 * Writes a value to one characteristic; the outcome goes to the listener, which may be null.
 */
class WriteRequest extends BaseRequest {

    /**
     * The array is stored and returned as given, not copied, so changes the caller makes to it
     * show in what getValue returns.
     */
    private final byte[] value;
    private final WriteRequestListener listener;

    WriteRequest(UUID serviceId, UUID characteristicId, byte[] value, WriteRequestListener listener) {
        this.requestType = 1;
        this.serviceId = serviceId;
        this.characteristicId = characteristicId;
        this.value = value;
        this.listener = listener;
    }

    byte[] getValue() {
        return value;
    }

    WriteRequestListener getListener() {
        return listener;
    }

    interface WriteRequestListener {

        /**
         * @param value The characteristic value after the write, or null for a write without response
         */
        void onWriteRequestComplete(WriteRequest request, byte[] value);

        /**
         * @param request The failed request, or null when a WriteTimeoutRequest reports a timeout
         * @param error   The GATT status or SDK error code
         */
        void onWriteRequestFailure(WriteRequest request, int error);
    }
}
