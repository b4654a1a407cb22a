/*
 * Decodes a Current Time characteristic value into a Date. Null or short input is rejected before
 * anything is read, and the parsed date is fixed at construction and is the only value kept.
 */
package com.solvobex.ambtsdk.lib.model;

import com.solvobex.ambtsdk.lib.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * The Current Time characteristic (0x2A2B): date time (7 bytes), day of week, fractions256 and
 * adjust reason, 10 bytes, little-endian.
 */
public class CurrentTime {

    private final Date date;

    /**
     * @throws IllegalArgumentException if the value is shorter than 10 bytes
     */
    public CurrentTime(byte[] value) {
        if (value == null || value.length < 10) {
            throw new IllegalArgumentException("Current time too short: " + Util.hexStringFromData(value));
        }
        // Day of week, fractions256 and adjust reason count toward the 10-byte check, but none of
        // them is stored.
        date = Util.readBTDateFromBuffer(ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN), false);
    }

    /**
     * @return The meter's local date time, read in the phone's default time zone
     */
    public Date getDate() {
        return date;
    }
}
