/*
 * Dose records an amount of one medication, which it refers to by uuid and serializes as
 * medication_id, and it is stored by Realm and mapped to JSON by Gson. Only uuid, medication_id
 * and amount are written out; created, modified and uri are read but left out when serializing.
 */
package com.galtavo.gdmhealth.readings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtavo.gdmhealth.common.util.Utils;

import io.realm.RealmObject;

public class Dose extends RealmObject {

    @Expose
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
    @SerializedName("medication_id")
    private String medicationUuid;

    /**
     * Stored exactly as given; this class applies no range check.
     */
    @Expose
    @SerializedName("amount")
    private float amount;

    /**
     * Sets created and modified from the current ISO 8601 time, so a newly built dose carries its
     * creation time in both. The uri stays null until it is set.
     */
    public Dose(String uuid, String medicationUuid, float amount) {
        this.uuid = uuid;
        this.created = Utils.getIso8601Timestamp();
        this.modified = Utils.getIso8601Timestamp();
        this.medicationUuid = medicationUuid;
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public String getCreated() {
        return created;
    }

    public String getMedicationUuid() {
        return medicationUuid;
    }

    public String getModified() {
        return modified;
    }

    public String getUri() {
        return uri;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setMedicationUuid(String medicationUuid) {
        this.medicationUuid = medicationUuid;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves every string null and the amount at 0, for use by Realm and Gson.
     */
    public Dose() {}
}
