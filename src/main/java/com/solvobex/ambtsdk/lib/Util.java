/*
 * Static helpers for BLE payloads. They decode the 16-bit SFLOAT number format, render and log
 * bytes as hex, and read and write a date-time record. The record is a two-byte year followed by
 * single bytes for month, day, hour, minute and second, with an optional two-byte minute offset.
 * The buffer helpers work at the ByteBuffer's current position and in its byte order, advancing
 * the position.
 */
package com.solvobex.ambtsdk.lib;

import android.util.Log;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Util {

    /**
     * Debug tag for this class
     */
    private static final String TAG = "Utility";

    /**
     * Converts the MEEE numbers represented with the SFLOAT data type into a real number.
     * @param value The data value
     * @return The real number
     */
    public static float SFLOATToFloat( short value ) {
        int mantissa;
        float exponent;
        float realValue;

        // The low 12 bits hold a two's-complement mantissa and the high 4 bits the exponent; the
        // special values below are matched against the whole short, so they all have exponent 0.
        mantissa = value & 0x0FFF;

        if ( value == 0x07FE ) {
            realValue = Float.POSITIVE_INFINITY;
        }
        else if ( value >= 0x07FF && value <= 0x0801 ) {
            // NaN, reserved and NRes
            realValue = Float.NaN;
        }
        else if ( value == 0x0802 ) {
            realValue = Float.NEGATIVE_INFINITY;
        }
        else {
            // A mantissa with its top bit set is negative: 0x0FFF becomes -(0x1000 - 0x0FFF) = -1.
            if ( mantissa >= 0x0800 ) {
                mantissa = ( 0x1000 - mantissa ) * -1;
            }

            // The signed right shift keeps the sign. For 0xF0C8 (short -3896) the mantissa is 200
            // and the exponent is -1, so the result is about 20.0, approximate because of the
            // float power of ten.
            exponent = value >> 12;
            realValue = mantissa * (float) Math.pow( 10, exponent );
        }

        return realValue;
    }

    /**
     * Returns an empty string for null or empty data. Otherwise it returns "0x", then two hex
     * digits per byte with a space before every fourth byte after the first group, so {1,2,3,4,5}
     * gives "0x01020304 05".
     */
    public static String hexStringFromData( byte[] data ) {
        StringBuilder sb = new StringBuilder();
        if ( data != null && data.length > 0 ) {
            sb.append( "0x" );
            for ( int i = 0; i < data.length; i++ ) {
                if ( i % 4 == 0 && i > 1 ) {
                    sb.append( " " );
                }
                // Formatting a negative byte with %02x prints its unsigned value, so -1 becomes
                // ff.
                sb.append( String.format( "%02x", data[i] ) );
            }
        }
        return sb.toString();
    }

    /**
     * Nothing is logged when the tag is null or empty; null data logs just the prefix, because the
     * hex string is then empty.
     */
    public static void logBinaryData( String logTag, String prefix, byte[] data ) {
        if ( logTag != null && !logTag.isEmpty() ) {
            if ( prefix == null ) {
                prefix = "";
            }
            Log.d( logTag, prefix + Util.hexStringFromData( data ) );
        }
    }

    /**
     * Reads seven bytes and throws BufferUnderflowException if fewer remain. isUtc decides whether
     * the fields are taken in UTC or in the default time zone.
     */
    static public Date readBTDateFromBuffer( ByteBuffer buffer, boolean isUtc ) {

        short year;
        short shortyear;
        byte month;
        byte dayOfMonth;
        byte hourOfDay;
        byte minute;
        byte second;

        Calendar ret = Calendar.getInstance();

        shortyear = buffer.getShort();
        year = ( shortyear == 0 ) ? (short) ret.get( Calendar.YEAR ) : shortyear;
        month = (byte) ret.get( Calendar.MONTH );

        // Wire months 1 to 12 map to Calendar's zero-based months, so 3 becomes 2; any other byte,
        // including 0, keeps the current month from the first Calendar.
        switch ( buffer.get() ) {
            case 1:
                month = 0;
                break;
            case 2:
                month = 1;
                break;
            case 3:
                month = 2;
                break;
            case 4:
                month = 3;
                break;
            case 5:
                month = 4;
                break;
            case 6:
                month = 5;
                break;
            case 7:
                month = 6;
                break;
            case 8:
                month = 7;
                break;
            case 9:
                month = 8;
                break;
            case 10:
                month = 9;
                break;
            case 11:
                month = 10;
                break;
            case 12:
                month = 11;
                break;
            default:
                break;
        }

        byte rawDay = buffer.get();
        dayOfMonth = rawDay == 0 ? (byte) ret.get( Calendar.DAY_OF_MONTH ) : rawDay;
        hourOfDay = buffer.get();
        minute = buffer.get();
        second = buffer.get();

        // A fresh Calendar is cleared before set, so no milliseconds from now carry over and the
        // result is in whole seconds.
        ret = Calendar.getInstance();

        if ( isUtc ) {
            ret.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
        }
        ret.clear();
        ret.set( year, month, dayOfMonth, hourOfDay, minute, second );

        Log.d( TAG, "Date: " + ret.getTime() );

        return ret.getTime();
    }


    /**
     * Reads nine bytes: the same fields as readBTDateFromBuffer plus a two-byte offset, always
     * taken in GMT. This is the layout that writeBTDateToBuffer produces.
     */
    static public Date readBTDateFromBufferAsGMT( ByteBuffer buffer ) {
        short year;
        short shortyear;
        byte month;
        byte dayOfMonth;
        byte hourOfDay;
        byte minute;
        byte second;
        short offset; // Time zone offset in minutes

        Calendar ret = Calendar.getInstance();

        shortyear = buffer.getShort();
        year = ( shortyear == 0 ) ? (short) ret.get( Calendar.YEAR ) : shortyear;
        month = (byte) ret.get( Calendar.MONTH );

        switch ( buffer.get() ) {
            case 1:
                month = 0;
                break;
            case 2:
                month = 1;
                break;
            case 3:
                month = 2;
                break;
            case 4:
                month = 3;
                break;
            case 5:
                month = 4;
                break;
            case 6:
                month = 5;
                break;
            case 7:
                month = 6;
                break;
            case 8:
                month = 7;
                break;
            case 9:
                month = 8;
                break;
            case 10:
                month = 9;
                break;
            case 11:
                month = 10;
                break;
            case 12:
                month = 11;
                break;
            default:
                break;
        }
        byte rawDay = buffer.get();
        dayOfMonth = rawDay == 0 ? (byte) ret.get( Calendar.DAY_OF_MONTH ) : rawDay;
        hourOfDay = buffer.get();
        minute = buffer.get();
        second = buffer.get();
        // The offset is read so that the buffer moves past the whole record, but it is only
        // logged.
        offset = buffer.getShort();

        Log.d( TAG, "Offset: " + offset );

        ret = Calendar.getInstance();
        ret.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
        ret.clear();
        ret.set( year, month, dayOfMonth, hourOfDay, minute, second );

        Log.d( TAG, "Hours: " + ret.get( Calendar.HOUR_OF_DAY ) + " Minutes: " + ret.get( Calendar.MINUTE ) );

        // The fields are taken in GMT, as the writer stores them, so the offset only
        // describes the sender's zone and does not move the moment.

        Log.d( TAG, "Hours: " + ret.get( Calendar.HOUR_OF_DAY ) + " Minutes: " + ret.get( Calendar.MINUTE ) );

        return ret.getTime();
    }


    /**
     * Writes the date's GMT fields in the nine-byte layout that readBTDateFromBufferAsGMT reads,
     * then offsetMinutes, or 0 when it is null.
     */
    static public void writeBTDateToBuffer(Date date, Short offsetMinutes, ByteBuffer buffer) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String[] parts = dateFormat.format(date).split(",");

        buffer.putShort(Short.valueOf(parts[0]));
        // The MM month is already one-based, and the decimal parse accepts leading zeros, so "07"
        // becomes byte 7.
        buffer.put(Byte.valueOf(parts[1]));
        buffer.put(Byte.valueOf(parts[2]));
        buffer.put(Byte.valueOf(parts[3]));
        buffer.put(Byte.valueOf(parts[4]));
        buffer.put(Byte.valueOf(parts[5]));
        if (offsetMinutes != null) {
            buffer.putShort(offsetMinutes.shortValue());
        } else {
            buffer.putShort((short) 0);
        }
    }

}
