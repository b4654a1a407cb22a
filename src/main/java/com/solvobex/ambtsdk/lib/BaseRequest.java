/*
 * Holds what every queued GATT request shares: a type code and the target service and
 * characteristic UUIDs, read through package-level getters.
 */
package com.solvobex.ambtsdk.lib;

import android.util.Pair;

import java.util.UUID;

/**
 * A request for the GattConnection queue: its type (0 read, 1 write, 2 notifications on,
 * 3 notifications off, 4 connect) and the service and characteristic it targets. Subclasses set
 * the three fields in their constructors.
 */
abstract class BaseRequest {

    int requestType;
    UUID serviceId;
    UUID characteristicId;

    int getRequestType() {
        return requestType;
    }

    UUID getServiceUuid() {
        return serviceId;
    }

    UUID getCharacteristicUuid() {
        return characteristicId;
    }

    /**
     * The (service, characteristic) pair, equal for every request on the same characteristic.
     */
    Pair<UUID, UUID> getKey() {
        // A new Pair on each call; android.util.Pair compares both elements in equals and
        // hashCode, so keys work in maps.
        return new Pair<UUID, UUID>(serviceId, characteristicId);
    }
}
