/*
 * Metadata records how a reading was captured: the meter's serial number, model and maker, whether
 * it was entered by hand or is a control reading, whether it was confirmed correct, and the raw
 * value the meter sent. The uuid, created, modified and uri fields come from JSON but are left out
 * when serializing. Primitive booleans always hold a value, false by default, while the boxed
 * Boolean and Float can stay null when nothing was given.
 */
package com.galtavo.gdmhealth.readings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Metadata extends RealmObject {

    @Expose(serialize = false)
    @SerializedName("uuid")
    private String uuid;

    @Expose(serialize = false)
    @SerializedName("created")
    private String created;

    @Expose(serialize = false)
    @SerializedName("modified")
    private String modified;

    @Expose(serialize = false)
    @SerializedName("uri")
    private String uri;

    @Expose
    @SerializedName("meter_serial_number")
    private String meterSerialNumber;

    @Expose
    @SerializedName("meter_model")
    private String meterModel;

    @Expose
    @SerializedName("manufacturer")
    private String meterManufacturer;

    /**
     * Being primitive, this is always written out as true or false and is never omitted as null.
     */
    @Expose
    @SerializedName("manual")
    private boolean isManual;

    @Expose
    @SerializedName("control")
    private boolean isControl;

    /**
     * Boxed so that null can mean the answer is unknown, which is distinct from false.
     */
    @Expose
    @SerializedName("reading_is_correct")
    private Boolean isReadingCorrect;

    /**
     * Null when the meter sent no value; kept separate from the reading's own value field.
     */
    @Expose
    @SerializedName("transmitted_reading")
    private Float transmittedReading;

    /**
     * Sets control to false explicitly; manual also starts as false, the default for a boolean
     * field.
     */
    public Metadata() {
        isControl = false;
    }

    public String getCreated() {
        return created;
    }

    public String getMeterManufacturer() {
        return meterManufacturer;
    }

    public String getMeterModel() {
        return meterModel;
    }

    public String getMeterSerialNumber() {
        return meterSerialNumber;
    }

    public String getModified() {
        return modified;
    }

    public Float getTransmittedReading() {
        return transmittedReading;
    }

    public String getUri() {
        return uri;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isControl() {
        return isControl;
    }

    public boolean isManual() {
        return isManual;
    }

    /**
     * May return null, so unboxing the result straight into a boolean throws NullPointerException.
     */
    public Boolean isReadingCorrect() {
        return isReadingCorrect;
    }

    public void setControl(boolean control) {
        isControl = control;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setManual(boolean manual) {
        isManual = manual;
    }

    public void setMeterManufacturer(String meterManufacturer) {
        this.meterManufacturer = meterManufacturer;
    }

    public void setMeterModel(String meterModel) {
        this.meterModel = meterModel;
    }

    public void setMeterSerialNumber(String meterSerialNumber) {
        this.meterSerialNumber = meterSerialNumber;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setReadingCorrect(Boolean readingCorrect) {
        isReadingCorrect = readingCorrect;
    }

    public void setTransmittedReading(Float transmittedReading) {
        this.transmittedReading = transmittedReading;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
