/*
 * Unit tests of how GlucoseMeasurement parses a raw record: a leading flags byte, then the fixed
 * head of sequence number and base time, then the optional fields, each written low byte first as
 * the commented values show. One test reads a record with every optional field and one with none.
 * Another reads a concentration given in mol/L, and the last expects IllegalArgumentException for
 * records that are too short.
 */
package com.solvobex.ambtsdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvobex.ambtsdk.lib.model.GlucoseMeasurement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.GregorianCalendar;

/** Robolectric only because Util logs the parsed base time through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlucoseMeasurementTest {

    /** Sequence 258, base time 2024-03-05 10:20:30. */
    private static final String HEAD = "0201E80703050A141E";

    /**
     * Stops the global Koin context after each test, because Koin refuses a second start while one
     * is running.
     */
    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        // Each byte comes from two hex digits. The cast turns values above 0x7F into negative
        // bytes, and an odd last digit is dropped because the length is halved.
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    @Test
    public void readsOptionalFieldsOnlyWhenFlagged() {
        // Time offset -60, 120 mg/dL as 0.0012 kg/L (SFLOAT 0xB078), capillary blood at the finger,
        // annunciation 0x8100 (result too high, time fault).
        GlucoseMeasurement full = new GlucoseMeasurement(bytes("0B" + HEAD + "C4FF" + "78B0" + "11" + "0081"));
        assertEquals(258, full.getSequenceNumber());
        // GregorianCalendar counts months from 0, so month 2 is the third month of the year.
        assertEquals(new GregorianCalendar(2024, 2, 5, 10, 20, 30).getTime(), full.getTimestamp());
        assertEquals(-60, full.getTimeOffset());
        // The concentration comes out in mg/dL: 0.0012 kg/L times 100000 gives 120.
        assertEquals(120f, full.getGlucoseConcentration(), 0.01f);
        assertEquals(1, full.getMeasurementType());
        assertEquals(0x8100, full.getSensorStatusAnnunciation());

        GlucoseMeasurement bare = new GlucoseMeasurement(bytes("00" + HEAD));
        assertEquals(258, bare.getSequenceNumber());
        assertEquals(0, bare.getTimeOffset());
        assertTrue(Float.isNaN(bare.getGlucoseConcentration()));
        assertEquals(0, bare.getMeasurementType());
        assertEquals(0, bare.getSensorStatusAnnunciation());
    }

    @Test
    public void controlSolutionInMolPerLitre() {
        // 5.5 mmol/L as 0.0055 mol/L (SFLOAT 0xC037), type 10 control solution, location not given.
        GlucoseMeasurement control = new GlucoseMeasurement(bytes("06" + HEAD + "37C0" + "FA"));
        // mol/L is also turned into mg/dL: the expected 99 means 0.0055 times 18000.
        assertEquals(99f, control.getGlucoseConcentration(), 0.01f);
        assertEquals(10, control.getMeasurementType());
    }

    @Test
    public void rejectsRecordShorterThanItsFlags() {
        // The three bytes after the head fall short of the fields that this flags byte announces.
        assertThrows(IllegalArgumentException.class, () -> new GlucoseMeasurement(bytes("0A" + HEAD + "78B011")));
        // This record is five bytes long, while even flags of 00 need the flags byte plus the
        // nine-byte head.
        assertThrows(IllegalArgumentException.class, () -> new GlucoseMeasurement(bytes("000201E807")));
    }
}
