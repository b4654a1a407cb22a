/*
 * Tests that RacpMessage writes a request as op code, operator and, when set, filter type and a
 * two-byte operand. They also check that it reads count and response replies and rejects malformed
 * ones with IllegalArgumentException.
 */
package com.solvobex.ambtsdk.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RacpMessageTest {

    @Test
    public void buildsRequests() {
        RacpMessage all = new RacpMessage();
        all.setOpCode((byte) 1);
        all.setOperator((byte) 1);
        assertArrayEquals(new byte[]{1, 1}, all.toByteArray());

        RacpMessage countFrom = new RacpMessage();
        countFrom.setOpCode((byte) 4);
        countFrom.setOperator((byte) 3);
        countFrom.setFilterType((byte) 1);
        countFrom.setOperand(300);
        // 300 is 0x012C, written low byte first.
        assertArrayEquals(new byte[]{4, 3, 1, 0x2C, 0x01}, countFrom.toByteArray());
    }

    @Test
    public void parsesCountAndResponseReplies() {
        RacpMessage count = new RacpMessage(new byte[]{5, 0, 0x2C, 0x01});
        assertEquals(5, count.getOpCode());
        assertEquals(300, count.getRecordCount());

        // The response code is read from the last byte.
        RacpMessage noRecords = new RacpMessage(new byte[]{6, 0, 1, 6});
        assertEquals(6, noRecords.getOpCode());
        assertEquals(6, noRecords.getResponseCode());
        assertEquals(1, new RacpMessage(new byte[]{6, 0, 1, 1}).getResponseCode());
    }

    @Test
    public void rejectsMalformedReplies() {
        assertThrows(IllegalArgumentException.class, () -> new RacpMessage(new byte[]{5, 0, 0x2C}));
        // This reply differs from a valid one only in its second byte, so that byte must be 0.
        assertThrows(IllegalArgumentException.class, () -> new RacpMessage(new byte[]{6, 1, 1, 1}));
        assertThrows(IllegalArgumentException.class, () -> new RacpMessage(new byte[]{6}));
    }
}
