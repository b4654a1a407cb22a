/*
 * Keeps the feature bits as a signed short, so bit 15 reads negative when widened; mask with
 * 0xFFFF to get the uint16.
 */
package com.solvobex.ambtsdk.lib.model;

/**
 * The Glucose Feature characteristic (0x2A51): a uint16 of supported-feature bits.
 */
public class GlucoseFeatures {

    private final short features;

    public GlucoseFeatures(short features) {
        this.features = features;
    }

    public short getFeatures() {
        return features;
    }
}
