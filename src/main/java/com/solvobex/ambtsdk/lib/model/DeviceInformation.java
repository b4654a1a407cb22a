/*
 * A plain mutable holder for the four Device Information strings, filled one setter at a time.
 * Each getter returns null until its setter has run, and no value is checked or trimmed.
 */
package com.solvobex.ambtsdk.lib.model;

/**
 * Strings read from the Device Information service (0x180A).
 */
public class DeviceInformation {

    /**
     * A field that is never set stays null, so a partly filled object is a normal state for this
     * class.
     */
    private String manufacturerName;
    private String modelNumber;
    private String serialNumber;
    private String firmwareRevision;

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }
}
