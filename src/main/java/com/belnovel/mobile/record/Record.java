/*
 * Base of all record types. It holds the source peripheral, a free-form extras map, a timestamp
 * and identifying strings. The activity ID is stored only in hashed form, through getHashedString.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A record taken from a peripheral. It is stamped with the time it is made until a measurement
 * time is set.
 */
public class Record {

    private final Peripheral peripheral;
    /**
     * getExtras returns this map itself, so callers add and read extras on it directly.
     */
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * Set when the record is constructed. setTimestamp replaces it, and a null passed there is
     * stored as it is.
     */
    private Date timestamp = new Date();
    private String activityId;
    private String sourcePeripheral;
    private String originalSource;

    protected Record(Peripheral peripheral) {
        this.peripheral = peripheral;
    }

    /**
     * The SHA-256 of the string, as lower-case hex.
     */
    public static String getHashedString(String value) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        // Each digest byte becomes two lower-case hex digits, so the result is always 64
        // characters long.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * The record's ID is the hash of the given device-unique string.
     */
    public void setHashedActivityId(String activityId) throws NoSuchAlgorithmException {
        this.activityId = getHashedString(activityId);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setSourcePeripheral(String sourcePeripheral) {
        this.sourcePeripheral = sourcePeripheral;
    }

    public String getOriginalSource() {
        return originalSource;
    }

    public void setOriginalSource(String originalSource) {
        this.originalSource = originalSource;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Peripheral getPeripheral() {
        return peripheral;
    }
}
