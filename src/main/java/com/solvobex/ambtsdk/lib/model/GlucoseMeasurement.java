/*
 * Parses one Glucose Measurement record in the constructor. It first works out the length the
 * flags demand, then reads the fields in wire order from one little-endian buffer. Optional fields
 * keep their defaults when their flag is clear: zero for offset, type and status, and NaN for
 * concentration. The concentration is converted to mg/dL at parse time, so getters never see the
 * wire units.
 */
package com.solvobex.ambtsdk.lib.model;

import com.solvobex.ambtsdk.lib.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

/**
 * One record of the Glucose Measurement characteristic (0x2A18), little-endian: flags (uint8),
 * sequence number (uint16), base time (7 bytes), then by flag: bit 0 time offset (sint16
 * minutes); bit 1 concentration (SFLOAT, bit 2 clear kg/L, set mol/L) and type-sample location
 * (uint8: type low nibble, location high nibble); bit 3 sensor status annunciation (uint16).
 */
public class GlucoseMeasurement {

    private static final int TIME_OFFSET_PRESENT = 0x01;
    private static final int CONCENTRATION_PRESENT = 0x02;
    private static final int UNITS_MOL_PER_L = 0x04;
    private static final int SENSOR_STATUS_PRESENT = 0x08;

    /** 1 kg/L is 100000 mg/dL; 1 mol/L is 1000 mmol/L, 18 mg/dL each. */
    private static final float MGDL_PER_KG_PER_L = 100000f;
    private static final float MGDL_PER_MOL_PER_L = 18000f;

    private final int sequenceNumber;
    private final Date timestamp;
    private int timeOffset;
    private float glucoseConcentration = Float.NaN;
    private int measurementType;
    private int sensorStatusAnnunciation;

    /**
     * @throws IllegalArgumentException if the value is shorter than its flags require
     */
    public GlucoseMeasurement(byte[] value) {
        // Ten bytes is the fixed part: flags (1), sequence number (2) and base time (7).
        if (value == null || value.length < 10) {
            throw new IllegalArgumentException("Glucose measurement too short: " + Util.hexStringFromData(value));
        }
        int flags = value[0];
        // Example: flags 0x0B sets bits 0, 1 and 3, so length is 10 + 2 + 3 + 2 = 17; any bytes
        // beyond that are ignored.
        int length = 10 + ((flags & TIME_OFFSET_PRESENT) != 0 ? 2 : 0) + ((flags & CONCENTRATION_PRESENT) != 0 ? 3 : 0)
                + ((flags & SENSOR_STATUS_PRESENT) != 0 ? 2 : 0);
        if (value.length < length) {
            throw new IllegalArgumentException("Glucose measurement shorter than its flags: " + Util.hexStringFromData(value));
        }

        // The buffer starts after the flags byte, so the first relative read is the sequence
        // number.
        ByteBuffer buffer = ByteBuffer.wrap(value, 1, value.length - 1).order(ByteOrder.LITTLE_ENDIAN);
        // Masking keeps the uint16 range 0 to 65535 instead of a negative short.
        sequenceNumber = buffer.getShort() & 0xFFFF;
        timestamp = Util.readBTDateFromBuffer(buffer, false);
        if ((flags & TIME_OFFSET_PRESENT) != 0) {
            // Left unmasked so a negative sint16 offset stays negative; the timestamp itself is
            // not shifted by it.
            timeOffset = buffer.getShort();
        }
        if ((flags & CONCENTRATION_PRESENT) != 0) {
            float concentration = Util.SFLOATToFloat(buffer.getShort());
            // Example: 0.0011 kg/L gives 0.0011 × 100000 = 110 mg/dL, and 0.0056 mol/L gives
            // 0.0056 × 18000 = 100.8 mg/dL. Bit 2 is consulted only when bit 1 is set.
            glucoseConcentration = concentration * ((flags & UNITS_MOL_PER_L) != 0 ? MGDL_PER_MOL_PER_L : MGDL_PER_KG_PER_L);
            // The high nibble (sample location) is dropped; only the type is kept.
            measurementType = buffer.get() & 0x0F;
        }
        if ((flags & SENSOR_STATUS_PRESENT) != 0) {
            sensorStatusAnnunciation = buffer.getShort() & 0xFFFF;
        }
    }

    /**
     * @return The concentration in mg/dL, NaN when the record carries none
     */
    public float getGlucoseConcentration() {
        return glucoseConcentration;
    }

    /**
     * @return The type nibble (1 capillary whole blood ... 10 control solution), 0 when absent
     */
    public int getMeasurementType() {
        return measurementType;
    }

    /**
     * @return The base time, read in the phone's default time zone
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * @return The time offset in minutes, 0 when absent
     */
    public int getTimeOffset() {
        return timeOffset;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * @return The annunciation bits (battery low, strip errors, result out of range ...), 0 when none
     */
    public int getSensorStatusAnnunciation() {
        return sensorStatusAnnunciation;
    }
}
