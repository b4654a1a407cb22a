/*
 * A glucose record that stores its reading and unit unchanged, and converts between the two units
 * only on request, using the fixed factor 18.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A blood glucose record, kept in the unit the meter reported.
 */
public class Diabetes extends Record {

    private static final BigDecimal MGDL_PER_MMOLL = BigDecimal.valueOf(18);

    private final BigDecimal bloodGlucose;
    private final Unit.Glucose unit;

    public Diabetes(Peripheral peripheral, BigDecimal bloodGlucose, Unit.Glucose unit) {
        super(peripheral);
        this.bloodGlucose = bloodGlucose;
        this.unit = unit;
    }

    public BigDecimal getBloodGlucose() {
        return bloodGlucose;
    }

    public BigDecimal getBloodGlucoseWithUnit(Unit.Glucose wanted) {
        if (wanted == unit) {
            return bloodGlucose;
        }
        // Converting to mg/dL multiplies exactly (5.5 gives 99.0). Converting to mmol/L divides
        // and rounds to three places half-up (100 gives 5.556).
        return wanted == Unit.Glucose.MGDL ? bloodGlucose.multiply(MGDL_PER_MMOLL)
                : bloodGlucose.divide(MGDL_PER_MMOLL, 3, RoundingMode.HALF_UP);
    }
}
