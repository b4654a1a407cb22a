/*
 * Packages a read of one characteristic as request type 0 with the listener that receives either
 * the characteristic after the read or an error code.
 */
package com.solvobex.ambtsdk.lib;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * Reads one characteristic; the result goes to the listener.
 */
class ReadRequest extends BaseRequest {

    private final ReadRequestListener listener;

    ReadRequest(UUID serviceId, UUID characteristicId, ReadRequestListener listener) {
        this.requestType = 0;
        this.serviceId = serviceId;
        this.characteristicId = characteristicId;
        this.listener = listener;
    }

    ReadRequestListener getListener() {
        return listener;
    }

    /**
     * Both callbacks get the request itself, so one listener can tell several reads apart.
     */
    interface ReadRequestListener {

        void onReadRequestComplete(ReadRequest request, BluetoothGattCharacteristic characteristic);

        /**
         * @param request The failed request, or null when a ReadTimeoutRequest reports a timeout
         * @param error   The GATT status or SDK error code
         */
        void onReadRequestFailure(ReadRequest request, int error);
    }
}
