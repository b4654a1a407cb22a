/*
 * Builds full UUIDs by putting a 16-bit code in the first group of the Bluetooth base UUID, so
 * "2A19" becomes 00002A19-0000-1000-8000-00805F9B34FB; the Parcel form wraps the same value.
 */
package com.belnovel.mobile.ble;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 * UUIDs of the Bluetooth SIG base UUID from their 16-bit codes, e.g. "2A18".
 */
final class CompatBluetoothUuid {

    private CompatBluetoothUuid() {
    }

    static UUID getUUIDfrom16BitCode(String code) {
        return UUID.fromString("0000" + code + "-0000-1000-8000-00805F9B34FB");
    }

    static ParcelUuid getParcelUUIDfrom16BitCode(String code) {
        return new ParcelUuid(getUUIDfrom16BitCode(code));
    }
}
