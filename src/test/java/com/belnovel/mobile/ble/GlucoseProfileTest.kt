/*
 * Exercises the glucose parsing path end to end. Raw bytes are parsed into Measurement and
 * MeasurementContext, paired as a GlucoseReading and turned into a Diabetes record for peripheral
 * 1000. Readings are ordered by the comparator, and the RACP command builders are checked byte for
 * byte.
 */
package com.belnovel.mobile.ble

import com.belnovel.mobile.ble.BLEStandard.Glucose.GlucoseReading
import com.belnovel.mobile.ble.BLEStandard.Glucose.GlucoseReadingComparator
import com.belnovel.mobile.ble.BLEStandard.Glucose.Measurement
import com.belnovel.mobile.ble.BLEStandard.Glucose.MeasurementContext
import com.belnovel.mobile.ble.BLEStandard.Glucose.RecordAccessControlPoint
import com.belnovel.mobile.record.Diabetes
import com.belnovel.mobile.record.Unit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal
import java.util.GregorianCalendar

class GlucoseProfileTest {

    /**
     * toByte keeps the low 8 bits, so values such as 0xE8 can be written as plain ints.
     */
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private fun measurement(vararg values: Int) = Measurement().also { Measurement.parse(bytes(*values), it) }

    /**
     * Only the concentration flag (0x02) is set and the sequence high byte is 0, so sequence stays
     * under 256 and minute is the only time field that varies.
     */
    private fun reading(sequence: Int, minute: Int) =
        GlucoseReading(measurement(0x02, sequence, 0, 0xE8, 0x07, 3, 5, 14, minute, 0, 0x6E, 0xB0, 0x11), null)

    @Test
    fun measurementAndContextMakeADiabetesRecord() {
        // kg/L with time offset and context: seq 258, 2024-03-05 14:30:15 + 60 min, 110 mg/dL, capillary blood
        val measurement = measurement(0x13, 0x02, 0x01, 0xE8, 0x07, 3, 5, 14, 30, 15, 0x3C, 0x00, 0x6E, 0xB0, 0x11)
        // extended flags, carbohydrate (id, SFLOAT), then meal 2 (postprandial)
        val context = MeasurementContext().also { MeasurementContext.parse(bytes(0x83, 0x02, 0x01, 0x00, 0x01, 0x32, 0x00, 0x02), it) }
        val reading = GlucoseReading(measurement, context)

        val record = reading.toRecord(BluetoothPeripheral.getPeripheralForID(1000)) as Diabetes

        assertTrue(reading.isValid)
        assertEquals(258, reading.sequenceNumber)
        // compareTo ignores scale, whereas BigDecimal.equals would treat 110 and 110.0 as
        // different.
        assertEquals(0, BigDecimal.valueOf(110).compareTo(record.bloodGlucose))
        // The calendar month is zero-based. Hour 15 is the base hour 14 plus the 60-minute offset,
        // so toRecord applies the offset.
        assertEquals(GregorianCalendar(2024, 2, 5, 15, 30, 15).time, record.timestamp)
        assertEquals("Postprandial", record.extras["meal"])
    }

    @Test
    fun molPerLitreIsConvertedAndControlSolutionIsNotValid() {
        // mol/L, 0.0056 mol/L (SFLOAT 56e-4), control solution
        val reading = GlucoseReading(measurement(0x06, 1, 0, 0xE8, 0x07, 3, 5, 14, 30, 15, 0x38, 0xC0, 0x1A), null)

        val record = reading.toRecord(BluetoothPeripheral.getPeripheralForID(1000)) as Diabetes

        // 0.0056 mol/L is 5.6 mmol/L, and 5.6 × 18 gives the 100.8 mg/dL.
        assertEquals(0, BigDecimal("5.6").compareTo(record.bloodGlucose))
        assertEquals(0, BigDecimal("100.8").compareTo(record.getBloodGlucoseWithUnit(Unit.Glucose.MGDL)))
        assertFalse(reading.isValid)
    }

    @Test
    fun readingsSortNewestFirstThenByHigherSequence() {
        val older = reading(5, 10)
        val newerLow = reading(3, 20)
        val newerHigh = reading(4, 20)

        // Equal minutes fall back to the sequence number, higher first, so 4 precedes 3 even
        // though both are newer than 5.
        assertEquals(listOf(newerHigh, newerLow, older), listOf(older, newerLow, newerHigh).sortedWith(GlucoseReadingComparator()))
    }

    @Test
    fun racpCommands() {
        assertArrayEquals(bytes(0x04, 0x01), RecordAccessControlPoint.getNumberOfStoredRecords())
        assertArrayEquals(bytes(0x01, 0x06), RecordAccessControlPoint.getLatestRecordCommand())
        // The bytes are opcode, operator (0x03, greater than or equal), filter type, then 300 as a
        // little-endian uint16: 0x012C is written 0x2C 0x01.
        assertArrayEquals(bytes(0x01, 0x03, 0x01, 0x2C, 0x01), RecordAccessControlPoint.getRecordsGreaterThanOrEqualCommand(300))
    }
}
