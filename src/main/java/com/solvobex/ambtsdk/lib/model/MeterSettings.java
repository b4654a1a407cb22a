/*
 * A mutable holder of three raw setting bytes, each 0 until set, with no meaning given to their
 * values here. Java bytes are signed, so values above 0x7F read negative.
 */
package com.solvobex.ambtsdk.lib.model;

/**
 * The meter's display settings, one byte each, as read from the SolvoBex settings service.
 */
public class MeterSettings {

    private byte dateFormat;
    private byte timeFormat;
    private byte units;

    public byte getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(byte dateFormat) {
        this.dateFormat = dateFormat;
    }

    public byte getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(byte timeFormat) {
        this.timeFormat = timeFormat;
    }

    public byte getUnits() {
        return units;
    }

    public void setUnits(byte units) {
        this.units = units;
    }
}
