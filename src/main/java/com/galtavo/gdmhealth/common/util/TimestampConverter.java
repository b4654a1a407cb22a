package com.galtavo.gdmhealth.common.util;

import android.os.Build;

import com.galtavo.gdmhealth.common.logging.GdmLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings({"WeakerAccess", "unused", "SimpleDateFormat"})
public class TimestampConverter {
    private static final String TAG = "TimestampConverter";

    // Parses a timestamp with milliseconds and a zone offset and writes it back with a literal
    // trailing Z, with the output written in UTC.
    public String localToServerTimestamp(String timestamp) {
        final String formatStringX = "yyyy-MM-dd'T'HH:mm:ss.SSSX";
        final String formatStringZZZZZ = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
        final String formatStringZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        final Date d;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // the 'X' pattern is only available from API 24

                GdmLog.d(TAG, "detected api 24 and above");
                d = new SimpleDateFormat(formatStringX, Locale.getDefault()).parse(timestamp);
            } else {
                GdmLog.d(TAG, "detected api 23 and below");
                // Below API 24 the offset is read with ZZZZZ instead.
                d = new SimpleDateFormat(formatStringZZZZZ, Locale.getDefault()).parse(timestamp);
            }

            // convert back into a timestamp ending with a literal Z
            final SimpleDateFormat utcFormat = new SimpleDateFormat(formatStringZ, Locale.getDefault());
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utcFormat.format(d);
        } catch (Exception e) {
            // Any failure, null input included, comes out unchecked with the input in the message.
            throw new RuntimeException("error parsing timestamp " + timestamp, e);
        }
    }
}
