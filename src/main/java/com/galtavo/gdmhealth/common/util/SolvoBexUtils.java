/*
 * Time helpers for a SolvoBex meter. calculateDateTime snaps the meter's offset in minutes to the
 * nearest entry in a fixed table of GMT zones, using findClosestZone, and shifts the timestamp
 * only by the remainder the zone does not cover. getCurrentBluetoothTimeBytes encodes the phone's
 * current time and UTC offset, daylight saving included, through the SDK's
 * Util.writeBTDateToBuffer.
 */
package com.galtavo.gdmhealth.common.util;

import com.solvobex.ambtsdk.lib.Util;
import com.galtavo.gdmhealth.common.logging.GdmLog;

import io.reactivex.annotations.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractMap;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public class SolvoBexUtils {
    private static final String LOG_TAG = SolvoBexUtils.class.getSimpleName();

    /**
     * One day, 1440 minutes; larger offsets only skip the zone lookup for the time zone that gets
     * logged.
     */
    private static final int MAX_OFFSET_MINUTES = 60 * 24;

    /** Maps from a display name to the corresponding GMT offset in minutes */
    private static final HashMap<String, Integer> GMT_OFFSET_MINUTES = new LinkedHashMap<>();

    static {
        // Insertion order, kept by the LinkedHashMap, decides ties in findClosestZone.
        GMT_OFFSET_MINUTES.put("GMT-12:00", -12 * 60);
        GMT_OFFSET_MINUTES.put("GMT-11:00", -11 * 60);
        GMT_OFFSET_MINUTES.put("GMT-10:00", -10 * 60);
        GMT_OFFSET_MINUTES.put("GMT-09:30", -(9 * 60 + 30));
        GMT_OFFSET_MINUTES.put("GMT-09:00", -9 * 60);
        GMT_OFFSET_MINUTES.put("GMT-08:00", -8 * 60);
        GMT_OFFSET_MINUTES.put("GMT-07:00", -7 * 60);
        GMT_OFFSET_MINUTES.put("GMT-06:00", -6 * 60);
        GMT_OFFSET_MINUTES.put("GMT-05:00", -5 * 60);
        GMT_OFFSET_MINUTES.put("GMT-04:30", -(4 * 60 + 30));
        GMT_OFFSET_MINUTES.put("GMT-04:00", -4 * 60);
        GMT_OFFSET_MINUTES.put("GMT-03:30", -(3 * 60 + 30));
        GMT_OFFSET_MINUTES.put("GMT-03:00", -3 * 60);
        GMT_OFFSET_MINUTES.put("GMT-02:00", -2 * 60);
        GMT_OFFSET_MINUTES.put("GMT-01:00", -60);
        GMT_OFFSET_MINUTES.put("GMT", 0);
        GMT_OFFSET_MINUTES.put("GMT+01:00", 60);
        GMT_OFFSET_MINUTES.put("GMT+02:00", 2 * 60);
        GMT_OFFSET_MINUTES.put("GMT+03:00", 3 * 60);
        GMT_OFFSET_MINUTES.put("GMT+03:30", 3 * 60 + 30);
        GMT_OFFSET_MINUTES.put("GMT+04:00", 4 * 60);
        GMT_OFFSET_MINUTES.put("GMT+04:30", 4 * 60 + 30);
        GMT_OFFSET_MINUTES.put("GMT+05:00", 5 * 60);
        GMT_OFFSET_MINUTES.put("GMT+05:30", 5 * 60 + 30);
        GMT_OFFSET_MINUTES.put("GMT+05:45", 5 * 60 + 45);
        GMT_OFFSET_MINUTES.put("GMT+06:00", 6 * 60);
        GMT_OFFSET_MINUTES.put("GMT+06:30", 6 * 60 + 30);
        GMT_OFFSET_MINUTES.put("GMT+07:00", 7 * 60);
        GMT_OFFSET_MINUTES.put("GMT+08:00", 8 * 60);
        GMT_OFFSET_MINUTES.put("GMT+08:45", 8 * 60 + 45);
        GMT_OFFSET_MINUTES.put("GMT+09:00", 9 * 60);
        GMT_OFFSET_MINUTES.put("GMT+09:30", 9 * 60 + 30);
        GMT_OFFSET_MINUTES.put("GMT+10:00", 10 * 60);
        GMT_OFFSET_MINUTES.put("GMT+10:30", 10 * 60 + 30);
        GMT_OFFSET_MINUTES.put("GMT+11:00", 11 * 60);
        GMT_OFFSET_MINUTES.put("GMT+11:30", 11 * 60 + 30);
        GMT_OFFSET_MINUTES.put("GMT+12:00", 12 * 60);
        GMT_OFFSET_MINUTES.put("GMT+12:45", 12 * 60 + 45);
        GMT_OFFSET_MINUTES.put("GMT+13:00", 13 * 60);
        GMT_OFFSET_MINUTES.put("GMT+14:00", 14 * 60);
    }

    @NonNull
    private static HashMap.Entry<String, Integer> findClosestZone(int offsetToMatch) {
        HashMap.Entry<String, Integer> closest = new AbstractMap.SimpleEntry<>("GMT", 0);
        int closestDiff = Integer.MAX_VALUE;
        for (HashMap.Entry<String, Integer> entry : GMT_OFFSET_MINUTES.entrySet()) {
            int diff = Math.abs(offsetToMatch - entry.getValue());
            // Strict less-than keeps the earlier entry on a tie: offset 30 is 30 minutes from both
            // GMT and GMT+01:00, and GMT wins.
            if (diff < closestDiff) {
                closest = entry;
                closestDiff = diff;
            }
        }
        return closest;
    }

    /**
     * Generates a Date object from a timezone-less timestamp of an SolvoBex reading.
     *
     * @param timestamp    timezone-less timestamp value
     * @param agaOffsetMin Solvobex encoded timezone offset
     * @return Date object adjusted by the part of the offset not covered by the closest known zone
     */
    public static Date calculateDateTime(Date timestamp, int agaOffsetMin) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(timestamp);

        HashMap.Entry<String, Integer> closest = findClosestZone(agaOffsetMin);
        String zoneId = closest.getKey();

        // Example: offset 70 snaps to GMT+01:00 (60), so 10 minutes are added; an exact match such
        // as -270 for GMT-04:30 adds nothing.
        int adjustment = agaOffsetMin - closest.getValue();
        cal.add(Calendar.MINUTE, adjustment);

        // The zone picked here is only logged; the returned Date reflects just the adjustment
        // above.
        TimeZone assumedTimeZone = cal.getTimeZone();

        // Beyond one day the adjustment is still applied, so 2000 snaps to GMT+14:00 (840) and
        // adds 1160 minutes, but the log shows the default zone.
        if (Math.abs(agaOffsetMin) <= MAX_OFFSET_MINUTES) {
            assumedTimeZone = TimeZone.getTimeZone(zoneId);
        } else {
            GdmLog.d(LOG_TAG, "SolvoBex time offset is more than a day: " + agaOffsetMin);
        }
        GdmLog.v(LOG_TAG, "Assumed meter timezone: " + assumedTimeZone.getDisplayName());

        return cal.getTime();
    }

    public static byte[] getCurrentBluetoothTimeBytes() {
        Calendar calendar = Calendar.getInstance();
        // Raw offset plus the DST saving when now falls in daylight time; for example 3600000 +
        // 3600000 ms gives 7200 seconds, which is 120 minutes.
        int offset = calendar.getTimeZone().getRawOffset();
        if (calendar.getTimeZone().inDaylightTime(calendar.getTime())) {
            offset += calendar.getTimeZone().getDSTSavings();
        }
        int offsetSeconds = offset / 1000;
        // Cast to short, the form the writer takes.
        short offsetMinutes = (short) (offsetSeconds / 60);

        // Drop the milliseconds from the timestamp
        calendar.set(Calendar.MILLISECOND, 0);

        // Nine bytes in little-endian order; the whole backing array is returned.
        ByteBuffer buffer = ByteBuffer.allocate(9);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        Util.writeBTDateToBuffer(
                calendar.getTime(), offsetMinutes, buffer
        );
        return buffer.array();
    }
}
