/*
 * Decodes the 9-byte time value into a GMT-based Date and a signed minute offset, both fixed at
 * construction. The offset is not applied to the date.
 */
package com.solvobex.ambtsdk.lib.model;

import com.solvobex.ambtsdk.lib.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * The meter's SolvoBex time, in the 9-byte little-endian layout of Util.writeBTDateToBuffer:
 * year, month, day, hour, minute and second in GMT, then the offset in minutes (sint16).
 */
public class SolvoBexTime {

    private final Date date;
    private final int offset;

    /**
     * @throws IllegalArgumentException if the value is shorter than 9 bytes
     */
    public SolvoBexTime(byte[] value) {
        if (value == null || value.length < 9) {
            throw new IllegalArgumentException("SolvoBex time too short: " + Util.hexStringFromData(value));
        }
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        date = Util.readBTDateFromBufferAsGMT(buffer);
        // An absolute read of bytes 7 and 8, independent of where the date reader left the
        // position. getShort sign-extends, so a negative offset stays negative.
        offset = buffer.getShort(7);
    }

    /**
     * @return The GMT fields, as Util.readBTDateFromBufferAsGMT reads them
     */
    public Date getDate() {
        return date;
    }

    /**
     * @return The offset in minutes
     */
    public int getOffset() {
        return offset;
    }
}
