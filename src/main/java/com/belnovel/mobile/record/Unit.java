/*
 * Holds the unit enums; Glucose chooses mg/dL or mmol/L for Diabetes.
 */
package com.belnovel.mobile.record;

public final class Unit {

    private Unit() {
    }

    public enum Glucose {
        MGDL,
        MMOLL
    }
}
