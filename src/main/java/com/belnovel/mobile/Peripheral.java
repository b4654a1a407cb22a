/*
 * Describes a supported device by its manufacturer, model and kind; the values are fixed at
 * construction and are only read afterwards.
 */
package com.belnovel.mobile;

/**
 * A device the SDK can take records from.
 */
public class Peripheral {

    public enum PeripheralType {
        GlucoseMeter
    }

    private final String manufacturer;
    private final String model;
    private final PeripheralType type;

    /**
     * Protected, so instances come only from subclasses or from this package, such as the
     * Bluetooth peripheral subclass.
     */
    protected Peripheral(String manufacturer, String model, PeripheralType type) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.type = type;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public PeripheralType getType() {
        return type;
    }
}
