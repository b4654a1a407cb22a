package com.galtavo.gdmhealth.hub.model;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Used by objects in Realm to track whether or not they have been synced.
 * Unknown values are read as LOCAL.
 */
public enum SyncStatus {
    LOCAL(0),
    UNSYNCED(1),
    SYNCED(2);

    /**
     * A HashMap is kept despite the lint advice to use SparseArray. Lookups box the int key.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, SyncStatus> map = new HashMap<>();

    static {
        for (SyncStatus syncStatus : SyncStatus.values()) {
            // These values are stored in Realm, so each must stay unique and must never be
            // renumbered.
            map.put(syncStatus.value, syncStatus);
        }
    }

    private int value;

    SyncStatus(int value) {
        this.value = value;
    }

    public static SyncStatus valueOf(int i) {

        SyncStatus syncStatus = map.get(i);

        if (syncStatus == null) {
            syncStatus = LOCAL;
        }

        return syncStatus;
    }

    public int getValue() {
        return value;
    }
}
