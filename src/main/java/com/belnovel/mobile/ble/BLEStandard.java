/*
 * Turns raw GATT characteristic values from the standard health profiles into SDK records, and
 * builds the glucose record-access commands. Util decodes the shared field types. Each profile
 * class parses one measurement layout by moving an offset past the optional fields that its flag
 * bits announce; toRecord then copies the parsed values into a Diabetes, Weight or Biometrics
 * record for the peripheral. GlucoseReading joins a measurement with its optional context and
 * sorts newest first. The parsers assume the buffer is as long as the flags say; a shorter value
 * throws ArrayIndexOutOfBoundsException.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Diabetes;
import com.belnovel.mobile.record.Record;
import com.belnovel.mobile.record.Unit;
import com.belnovel.mobile.record.Weight;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Parsers and commands of the Bluetooth SIG profiles: Glucose, Weight Scale, Health Thermometer,
 * Blood Pressure and Heart Rate. Multi-byte fields are little-endian.
 */
final class BLEStandard {

    private BLEStandard() {
    }

    static final class Util {

        private Util() {
        }

        /**
         * Reads a value of a {@link BluetoothGattCharacteristic} FORMAT_* type. An SFLOAT or FLOAT
         * holding a special value (NaN, NRes, +/-INFINITY, reserved) reads as null.
         */
        static BigDecimal readBigDecimalFromCharacteristic(byte[] value, int format, int offset) {
            // Example: UINT8 0xC8 reads 200; the byte is masked with 0xFF so that values above 127
            // do not turn negative.
            switch (format) {
                case BluetoothGattCharacteristic.FORMAT_UINT8:
                    return BigDecimal.valueOf(value[offset] & 0xFF);
                case BluetoothGattCharacteristic.FORMAT_UINT16:
                    // Example: the bytes 0x2C 0x01 read 300, low byte first.
                    return BigDecimal.valueOf(uint16(value, offset));
                case BluetoothGattCharacteristic.FORMAT_SFLOAT: {
                    // An SFLOAT packs a 4-bit signed exponent above a 12-bit signed mantissa.
                    int raw = uint16(value, offset);
                    // Only exponent-0 words from 0x07FE to 0x0802 are special; 0x0803 and above
                    // decode as ordinary numbers.
                    if (raw >= 0x07FE && raw <= 0x0802) {
                        return null;
                    }
                    int mantissa = raw & 0x0FFF;
                    // raw is at most 0xFFFF, so the shift yields the exponent nibble as 0 to 15
                    // with no sign.
                    int exponent = raw >> 12;
                    // Both fields are two's complement: a mantissa of 0x800 or more loses 0x1000,
                    // and an exponent of 8 or more loses 16. The BigDecimal scale is the negated
                    // exponent. Example: raw 0xB06E has exponent 11, which becomes -5, so the
                    // scale is 5; the mantissa is 110, giving 0.00110.
                    return BigDecimal.valueOf(mantissa >= 0x0800 ? mantissa - 0x1000 : mantissa, exponent >= 8 ? 16 - exponent : -exponent);
                }
                case BluetoothGattCharacteristic.FORMAT_FLOAT: {
                    // A FLOAT has a 24-bit mantissa in its first three bytes and a signed 8-bit
                    // exponent in the fourth.
                    int mantissa = uint16(value, offset) | (value[offset + 2] & 0xFF) << 16;
                    // Special values exist only with exponent 0 and mantissa words from 0x7FFFFE
                    // to 0x800002.
                    if (value[offset + 3] == 0 && mantissa >= 0x007FFFFE && mantissa <= 0x00800002) {
                        return null;
                    }
                    // The exponent byte is already signed, so its negation is the scale. Example:
                    // the bytes 6D 01 00 FF give mantissa 365 and exponent -1, which is 36.5.
                    return BigDecimal.valueOf(mantissa >= 0x00800000 ? mantissa - 0x01000000 : mantissa, -value[offset + 3]);
                }
                default:
                    throw new IllegalArgumentException("Unsupported format " + format);
            }
        }

        static int uint16(byte[] value, int offset) {
            // Little-endian, with a result from 0 to 65535; callers cast to short where a field is
            // signed.
            return (value[offset] & 0xFF) | (value[offset + 1] & 0xFF) << 8;
        }

        /**
         * Reads a Date Time field (year uint16, month, day, hours, minutes, seconds) as the
         * phone's local time.
         */
        static Calendar readDateTime(byte[] value, int offset) {
            // Calendar months count from 0, so the month byte is reduced by 1. The bytes are read
            // signed, which covers day, hour, minute and second values below 128.
            return new GregorianCalendar(uint16(value, offset), value[offset + 2] - 1, value[offset + 3],
                    value[offset + 4], value[offset + 5], value[offset + 6]);
        }
    }

    static final class Glucose {

        /**
         * Sample-type nibble that marks a control-solution test; isValid drops such readings.
         */
        private static final int SAMPLE_TYPE_CONTROL_SOLUTION = 0x0A;

        private Glucose() {
        }

        /**
         * Glucose Measurement (2A18): flags, sequence number, base time, [time offset],
         * [concentration SFLOAT with type and sample location], ...
         */
        static final class Measurement {
            /**
             * The two bytes after the flags; GlucoseReading copies this value for sorting.
             */
            int sequenceNumber;
            Date timestamp;
            /**
             * In mg/dL when the meter sends kg/L, in mmol/L when it sends mol/L; null when absent.
             */
            BigDecimal concentration;
            /**
             * Set only when the concentration flag is present; null otherwise.
             */
            Unit.Glucose unit;
            /**
             * Low nibble of the byte after the concentration; stays 0 when there is no
             * concentration.
             */
            int sampleType;

            static void parse(byte[] value, Measurement measurement) {
                // Sign extension of the byte does no harm, because only the low bits are tested.
                int flags = value[0];
                measurement.sequenceNumber = Util.uint16(value, 1);
                Calendar time = Util.readDateTime(value, 3);
                // The flags take 1 byte, the sequence number 2 and the base time 7, so the
                // optional fields start at 10.
                int offset = 10;
                if ((flags & 0x01) != 0) {
                    // The offset is a signed count of minutes: 0xFFC4 read as a short is -60,
                    // which moves the base time back one hour.
                    time.add(Calendar.MINUTE, (short) Util.uint16(value, offset));
                    offset += 2;
                }
                // Taken after the offset is applied, in the phone's time zone.
                measurement.timestamp = time.getTime();
                if ((flags & 0x02) != 0) {
                    boolean molPerLitre = (flags & 0x04) != 0;
                    BigDecimal concentration = Util.readBigDecimalFromCharacteristic(value, BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
                    measurement.unit = molPerLitre ? Unit.Glucose.MMOLL : Unit.Glucose.MGDL;
                    // SI values are scaled to display units: kg/L times 10^5 gives mg/dL, and
                    // mol/L times 10^3 gives mmol/L. Example: 0.00110 kg/L becomes 110 mg/dL, and
                    // 0.0061 mol/L becomes 6.1 mmol/L.
                    measurement.concentration = concentration == null ? null : concentration.movePointRight(molPerLitre ? 3 : 5);
                    // Type and location share one byte after the SFLOAT; the low nibble is the
                    // type.
                    measurement.sampleType = value[offset + 2] & 0x0F;
                }
            }
        }

        /**
         * Glucose Measurement Context (2A34): flags, sequence number, [extended flags],
         * [carbohydrate ID and amount], [meal], ...
         */
        static final class MeasurementContext {
            /**
             * Read from the two bytes after the flags, the same position as in the measurement.
             */
            int sequenceNumber;
            /**
             * 1 preprandial, 2 postprandial, 3 fasting, 4 casual, 5 bedtime; 0 when absent.
             */
            int meal;

            static void parse(byte[] value, MeasurementContext context) {
                int flags = value[0];
                context.sequenceNumber = Util.uint16(value, 1);
                // Flag 0x80 means an extended-flags byte follows the sequence number, so every
                // later field moves by one.
                int offset = (flags & 0x80) != 0 ? 4 : 3;
                if ((flags & 0x01) != 0) {
                    // Flag 0x01 means a carbohydrate ID byte and a 2-byte amount follow; both are
                    // skipped.
                    offset += 3;
                }
                if ((flags & 0x02) != 0) {
                    // The meal stays 0 when flag 0x02 is clear, so toRecord adds no meal.
                    context.meal = value[offset] & 0xFF;
                }
            }
        }

        static final class GlucoseReading {
            /**
             * Indexed by meal code; index 0 is null and never used, because toRecord requires a
             * code above 0.
             */
            private static final String[] MEALS = {null, "Preprandial", "Postprandial", "Fasting", "Casual", "Bedtime"};

            final Measurement measurement;
            final MeasurementContext context;
            /**
             * Copied from the measurement so that the comparator can read it directly.
             */
            final int sequenceNumber;

            GlucoseReading(Measurement measurement, MeasurementContext context) {
                this.measurement = measurement;
                this.context = context;
                this.sequenceNumber = measurement.sequenceNumber;
            }

            /**
             * A reading counts when it has a concentration and is not of control solution.
             */
            boolean isValid() {
                // A measurement without the concentration flag, or with a special SFLOAT, has a
                // null concentration and fails this test.
                return measurement.concentration != null && measurement.sampleType != SAMPLE_TYPE_CONTROL_SOLUTION;
            }

            /**
             * A Diabetes record at the measurement's time; the context's meal goes into the extras
             * as "meal".
             */
            Record toRecord(BluetoothPeripheral peripheral) {
                // The concentration and unit are used exactly as parsed; no unit conversion
                // happens here.
                Diabetes record = new Diabetes(peripheral, measurement.concentration, measurement.unit);
                record.setTimestamp(measurement.timestamp);
                // The context may be null, and codes outside 1 to 5 are ignored, so the lookup
                // never reads past the table.
                if (context != null && context.meal > 0 && context.meal < MEALS.length) {
                    record.getExtras().put("meal", MEALS[context.meal]);
                }
                return record;
            }
        }

        /**
         * Newest first; readings of the same time by sequence number, highest first.
         */
        static final class GlucoseReadingComparator implements Comparator<GlucoseReading> {
            @Override
            public int compare(GlucoseReading first, GlucoseReading second) {
                // Comparing second to first reverses the natural order, so later dates come first.
                int byTime = second.measurement.timestamp.compareTo(first.measurement.timestamp);
                // Example: two readings at the same minute with numbers 41 and 42 sort as 42, then
                // 41.
                return byTime != 0 ? byTime : Integer.compare(second.sequenceNumber, first.sequenceNumber);
            }
        }

        /**
         * Record Access Control Point (2A52) commands: op code, operator, [filter type, operand].
         */
        static final class RecordAccessControlPoint {
            private static final byte REPORT_STORED_RECORDS = 0x01;
            private static final byte REPORT_NUMBER_OF_STORED_RECORDS = 0x04;
            private static final byte ALL_RECORDS = 0x01;
            private static final byte GREATER_THAN_OR_EQUAL = 0x03;
            private static final byte LAST_RECORD = 0x06;
            private static final byte FILTER_SEQUENCE_NUMBER = 0x01;

            private RecordAccessControlPoint() {
            }

            static byte[] getNumberOfStoredRecords() {
                // Asks the meter how many records it stores, counting all records.
                return new byte[]{REPORT_NUMBER_OF_STORED_RECORDS, ALL_RECORDS};
            }

            static byte[] getLatestRecordCommand() {
                // Asks for the last stored record only.
                return new byte[]{REPORT_STORED_RECORDS, LAST_RECORD};
            }

            static byte[] getRecordsGreaterThanOrEqualCommand(int sequenceNumber) {
                // The sequence number is sent as a little-endian uint16 operand. Example: 300
                // sends 0x2C, 0x01; values above 65535 lose their high bits.
                return new byte[]{REPORT_STORED_RECORDS, GREATER_THAN_OR_EQUAL, FILTER_SEQUENCE_NUMBER,
                        (byte) sequenceNumber, (byte) (sequenceNumber >> 8)};
            }
        }
    }

    static final class WeightService {

        private WeightService() {
        }

        /**
         * Weight Measurement (2A9D): flags, weight, [time stamp], [user ID], [BMI, height]. SI
         * weight is in 0.005 kg and height in 0.001 m; imperial in 0.01 lb and 0.1 in.
         */
        static final class Measurement {
            /**
             * The exact pounds-to-kilograms factor, so imperial weights convert without rounding.
             */
            private static final BigDecimal KG_PER_LB = new BigDecimal("0.45359237");
            /**
             * The exact inches-to-metres factor.
             */
            private static final BigDecimal M_PER_INCH = new BigDecimal("0.0254");

            /**
             * In kilograms, whatever unit the device uses.
             */
            private BigDecimal weight;
            private Date timestamp;
            /**
             * BMI and height stay null unless flag 0x08 is set.
             */
            private BigDecimal bmi;
            private BigDecimal height;

            static Measurement parse(byte[] value) {
                Measurement measurement = new Measurement();
                int flags = value[0];
                // Bit 0 selects imperial units for both weight and height.
                boolean imperial = (flags & 0x01) != 0;
                int weight = Util.uint16(value, 1);
                // Examples: SI raw 14000 times 5 at scale 3 gives 70.000 kg; imperial raw 15432 is
                // 154.32 lb, which times the factor is about 70.00 kg.
                measurement.weight = imperial ? BigDecimal.valueOf(weight, 2).multiply(KG_PER_LB) : BigDecimal.valueOf(weight * 5L, 3);
                int offset = 3;
                if ((flags & 0x02) != 0) {
                    measurement.timestamp = Util.readDateTime(value, offset).getTime();
                    // A Date Time field is 7 bytes long.
                    offset += 7;
                }
                if ((flags & 0x04) != 0) {
                    // The user ID is one byte and is skipped.
                    offset += 1;
                }
                if ((flags & 0x08) != 0) {
                    // BMI is sent in tenths, so raw 229 is 22.9.
                    measurement.bmi = BigDecimal.valueOf(Util.uint16(value, offset), 1);
                    int height = Util.uint16(value, offset + 2);
                    // Examples: SI raw 1750 is 1.750 m; imperial raw 690 is 69.0 in, which is
                    // 1.75260 m.
                    measurement.height = imperial ? BigDecimal.valueOf(height, 1).multiply(M_PER_INCH) : BigDecimal.valueOf(height, 3);
                }
                return measurement;
            }

            Weight toRecord(BluetoothPeripheral peripheral) {
                Weight record = new Weight(peripheral, weight);
                if (timestamp != null) {
                    record.setTimestamp(timestamp);
                }
                record.setBmi(bmi);
                record.setHeight(height);
                return record;
            }
        }
    }

    static final class HealthThermometer {

        private HealthThermometer() {
        }

        /**
         * Temperature Measurement (2A1C): flags, temperature FLOAT (°C, or °F when flag bit 0 is
         * set), [time stamp], ...
         */
        static final class Measurement {
            /**
             * Always in degrees Celsius, or null when the FLOAT holds a special value.
             */
            private final BigDecimal celsius;
            private final Date timestamp;

            Measurement(byte[] value) {
                // The FLOAT starts after the one-byte flags.
                BigDecimal temperature = Util.readBigDecimalFromCharacteristic(value, BluetoothGattCharacteristic.FORMAT_FLOAT, 1);
                // Fahrenheit converts as (F - 32) * 5 / 9, rounded half up to 2 places, so 98.6
                // becomes 37.00. Celsius values keep the scale they were sent with.
                celsius = temperature == null || (value[0] & 0x01) == 0 ? temperature
                        : temperature.subtract(BigDecimal.valueOf(32)).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(9), 2, RoundingMode.HALF_UP);
                // The time stamp follows the 4-byte FLOAT, at offset 5.
                timestamp = (value[0] & 0x02) != 0 ? Util.readDateTime(value, 5).getTime() : null;
            }

            Record toRecord(BluetoothPeripheral peripheral) {
                Biometrics record = new Biometrics(peripheral);
                record.setTemperature(celsius);
                if (timestamp != null) {
                    record.setTimestamp(timestamp);
                }
                return record;
            }
        }
    }

    static final class BloodPressureService {

        private BloodPressureService() {
        }

        /**
         * Blood Pressure Measurement (2A35): flags, systolic, diastolic and mean arterial pressure
         * (SFLOAT, mmHg or kPa when flag bit 0 is set), [time stamp], [pulse rate], ...
         */
        static final class Measurement {
            /**
             * Conversion factor from kPa; the results are rounded to whole mmHg.
             */
            private static final BigDecimal MMHG_PER_KPA = new BigDecimal("7.50062");

            private BigDecimal systolic;
            private BigDecimal diastolic;
            private BigDecimal pulseRate;
            private Date timestamp;

            static void parse(byte[] value, Measurement measurement) {
                int flags = value[0];
                // Systolic is at offset 1 and diastolic at offset 3; the mean arterial pressure at
                // offset 5 is not read.
                measurement.systolic = toMmHg(Util.readBigDecimalFromCharacteristic(value, BluetoothGattCharacteristic.FORMAT_SFLOAT, 1), flags);
                measurement.diastolic = toMmHg(Util.readBigDecimalFromCharacteristic(value, BluetoothGattCharacteristic.FORMAT_SFLOAT, 3), flags);
                // Skips the flags and the three SFLOATs.
                int offset = 7;
                if ((flags & 0x02) != 0) {
                    measurement.timestamp = Util.readDateTime(value, offset).getTime();
                    offset += 7;
                }
                if ((flags & 0x04) != 0) {
                    // The pulse rate stays in beats per minute; the kPa flag does not apply to it.
                    measurement.pulseRate = Util.readBigDecimalFromCharacteristic(value, BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
                }
            }

            private static BigDecimal toMmHg(BigDecimal pressure, int flags) {
                // Example: 16.0 kPa times 7.50062 is 120.00992, which rounds to 120 mmHg.
                return pressure == null || (flags & 0x01) == 0 ? pressure : pressure.multiply(MMHG_PER_KPA).setScale(0, RoundingMode.HALF_UP);
            }

            boolean isValid() {
                // The pulse rate and time stamp are optional, but both pressures are required.
                return systolic != null && diastolic != null;
            }

            Record toRecord(BluetoothPeripheral peripheral) {
                Biometrics record = new Biometrics(peripheral);
                record.setSystolic(systolic);
                record.setDiastolic(diastolic);
                record.setRestingHeartrate(pulseRate);
                if (timestamp != null) {
                    record.setTimestamp(timestamp);
                }
                return record;
            }
        }
    }

    static final class HeartRateService {

        private HeartRateService() {
        }

        /**
         * Heart Rate Measurement (2A37): flags, then the rate as uint8, or uint16 when flag bit 0
         * is set.
         */
        static final class Measurement {

            private Measurement() {
            }

            static BigDecimal parse(byte[] value) {
                // Example: flags 0x00 followed by 0x48 give 72; flags 0x01 followed by 0x2C 0x01
                // give 300.
                return Util.readBigDecimalFromCharacteristic(value,
                        (value[0] & 0x01) != 0 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8, 1);
            }
        }
    }
}
