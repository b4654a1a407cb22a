/*
 * A weight record: weight is required at construction and cannot change, while BMI and height are
 * optional and stay null until set.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;

import java.math.BigDecimal;

/**
 * A weight record: weight in kg, BMI, height in m.
 */
public class Weight extends Record {

    private final BigDecimal weight;
    private BigDecimal bmi;
    private BigDecimal height;

    public Weight(Peripheral peripheral, BigDecimal weight) {
        super(peripheral);
        this.weight = weight;
    }

    public void setBmi(BigDecimal bmi) {
        this.bmi = bmi;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }
}
