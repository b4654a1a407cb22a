/*
 * Medication describes a drug by name, unit and an optional code mapped from sct_code, and uses
 * uuid as its Realm primary key. Unlike Dose, it exposes every field to Gson in both directions,
 * including the created and modified timestamps. FIELDNAME_UUID gives the key name as a constant,
 * so JSON mapping and lookups by name share a single spelling.
 */
package com.galtavo.gdmhealth.readings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtavo.gdmhealth.common.util.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Medication extends RealmObject {

    /**
     * Matches both the JSON key and the Java field name, so it also works as the field name in
     * Realm queries.
     */
    public static final String FIELDNAME_UUID = "uuid";

    /**
     * Being the primary key, uuid must be unique among stored medications.
     */
    @Expose
    @SerializedName(FIELDNAME_UUID)
    @PrimaryKey
    private String uuid;

    @Expose
    @SerializedName("created")
    private String created;

    @Expose
    @SerializedName("modified")
    private String modified;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("sct_code")
    private String snomed;

    @Expose
    @SerializedName("unit")
    private String unit;

    /**
     * Stamps created and modified with the current ISO 8601 time; the code mapped from sct_code
     * stays null until setSnomed is called.
     */
    public Medication(String uuid, String name, String unit) {
        this.uuid = uuid;
        this.created = Utils.getIso8601Timestamp();
        this.modified = Utils.getIso8601Timestamp();
        this.name = name;
        this.unit = unit;
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public String getSnomed() {
        return snomed;
    }

    public String getUnit() {
        return unit;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSnomed(String snomed) {
        this.snomed = snomed;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Realm and Gson need a no-argument constructor; it leaves every field null.
     */
    public Medication() {}
}
