/*
 * A record of vital signs set one by one after construction. Each value stays null until its
 * setter runs, so a record may carry any subset, for example only systolic and diastolic.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;

import java.math.BigDecimal;

/**
 * Heart rate (beats/min), blood pressure (mmHg) and body temperature (°C) record.
 */
public class Biometrics extends Record {

    /**
     * Four heart-rate figures are kept: resting, maximum, minimum and median.
     */
    private BigDecimal restingHeartrate;
    private BigDecimal maxHeartRate;
    private BigDecimal minHeartRate;
    private BigDecimal medianHeartRate;
    /**
     * Blood pressure is kept as two separate values, each with the decimal scale it was given.
     */
    private BigDecimal systolic;
    private BigDecimal diastolic;
    private BigDecimal temperature;

    public Biometrics(Peripheral peripheral) {
        super(peripheral);
    }

    public void setRestingHeartrate(BigDecimal restingHeartrate) {
        this.restingHeartrate = restingHeartrate;
    }

    public void setMaxHeartRate(BigDecimal maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(BigDecimal minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setMedianHeartRate(BigDecimal medianHeartRate) {
        this.medianHeartRate = medianHeartRate;
    }

    public void setSystolic(BigDecimal systolic) {
        this.systolic = systolic;
    }

    public void setDiastolic(BigDecimal diastolic) {
        this.diastolic = diastolic;
    }

    public void setTemperature(BigDecimal temperature) {
        this.temperature = temperature;
    }
}
