/*
 * Builds outgoing Record Access Control Point requests through the setters and toByteArray, and
 * parses the meter's two reply kinds through the byte array constructor. Only the fields the
 * message in hand needs are meaningful: replies fill op code, operator and operand, and requests
 * may add a filter type.
 */
package com.solvobex.ambtsdk.lib;

/**
 * A message of the Glucose profile's Record Access Control Point (0x2A52): op code, operator and,
 * once a filter type is set, the filter type with a uint16 operand, little-endian.
 * The meter indicates two replies, each with the null operator and a two-byte operand:
 * number of stored records (op code 5) [5, 0, count LSB, count MSB] and
 * response code (op code 6) [6, 0, request op code, response code value].
 */
class RacpMessage {

    private byte opCode;
    private byte operator;
    private byte filterType;
    /**
     * Holds a uint16 in an int; for op code 6 the low byte is the request op code and the high
     * byte the response code value.
     */
    private int operand;

    RacpMessage() {
    }

    /**
     * Parses a message indicated by the meter.
     *
     * @throws IllegalArgumentException if it is shorter than op code and operator, or a reply of
     *                                  op code 5 or 6 is not [op code, null operator, two bytes]
     */
    RacpMessage(byte[] value) {
        if (value == null || value.length < 2) {
            throw new IllegalArgumentException("RACP message too short: " + Util.hexStringFromData(value));
        }
        opCode = value[0];
        operator = value[1];
        // Other op codes are accepted without a length check and leave operand at 0.
        if (opCode == 5 || opCode == 6) {
            if (value.length != 4 || operator != 0) {
                throw new IllegalArgumentException("Malformed RACP reply: " + Util.hexStringFromData(value));
            }
            // The & 0xFF stops sign extension: [5, 0, 0x2C, 0x01] gives 0x2C | 0x100 = 300
            // records, where a byte of 0x80 would otherwise read as -128.
            operand = (value[2] & 0xFF) | (value[3] & 0xFF) << 8;
        }
    }

    int getOpCode() {
        return opCode;
    }

    /**
     * The uint16 count of a number-of-records reply.
     */
    int getRecordCount() {
        return operand;
    }

    /**
     * The response code value of a response code reply, its last byte (1 success, 6 no records
     * found, others errors).
     */
    int getResponseCode() {
        // For [6, 0, 1, 1] the operand is 0x0101, and shifting by eight leaves 1.
        return operand >> 8;
    }

    void setOpCode(byte opCode) {
        this.opCode = opCode;
    }

    void setOperator(byte operator) {
        this.operator = operator;
    }

    /**
     * 1 sequence number; the operand is then the uint16 sequence number to filter on.
     */
    void setFilterType(byte filterType) {
        this.filterType = filterType;
    }

    void setOperand(int operand) {
        this.operand = operand;
    }

    /**
     * [op code, operator] and, when a filter type is set, [filter type, operand LSB, operand MSB].
     */
    byte[] toByteArray() {
        // A filter type of 0 means none was set, giving two bytes; otherwise five. The casts take
        // the low byte then the next, so operand 300 goes out as 0x2C, 0x01 and bits above 16 are
        // dropped.
        if (filterType == 0) {
            return new byte[]{opCode, operator};
        }
        return new byte[]{opCode, operator, filterType, (byte) operand, (byte) (operand >> 8)};
    }
}
