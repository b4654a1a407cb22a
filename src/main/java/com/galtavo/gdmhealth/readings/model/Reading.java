/*
 * Reading is one blood glucose measurement stored by Realm and mapped to JSON by Gson, indexed by
 * measurement time and by sync status. Its value is kept in the unit named by units, and
 * checkValidValue converts mg/dL to mmol/L by a factor of 18 before checking that the result lies
 * in the mmol/L range. The reading owns a tag, a list of doses, a banding and a meter metadata
 * object. The sync status is stored as an int code and read back through SyncStatus, and new
 * readings start as LOCAL. stripForPatch builds a reduced copy that carries only the fields a
 * patch sends.
 */
package com.galtavo.gdmhealth.readings.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtavo.gdmhealth.hub.model.SyncStatus;
import com.galtavo.gdmhealth.hub.model.Trustomer;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.List;

public class Reading extends RealmObject implements Serializable {

    public enum Screen {
        VALUE, TAG, MEDICATION, COMMENT
    }

    /**
     * These are inclusive bounds in mmol/L; checkValidValue converts mg/dL input into mmol/L
     * before comparing.
     */
    public static final float BG_VALUE_MAX_MMOLL = 100;
    public static final float BG_VALUE_MIN_MMOLL = 0;

    public static final float BG_DOSE_MAX_MMOLL = 9999;
    public static final float BG_DOSE_MIN_MMOLL = 0;

    public static final String FIELDNAME_MEASURED_TIMESTAMP = "timestamp";
    public static final String FIELDNAME_UUID = "uuid";

    // Conversion value from MMOL_L to MG_DL
    public static final float MMOLL_TO_MGDL_CONVERSION_FACTOR = 18.0f;

    @Expose(serialize = false)
    @SerializedName("uuid")
    @PrimaryKey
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

    /**
     * Indexed so that queries which filter or sort by measurement time, through
     * FIELDNAME_MEASURED_TIMESTAMP, run faster.
     */
    @Expose
    @SerializedName("measured_timestamp")
    @Index
    private String timestamp;

    @Expose
    @SerializedName("blood_glucose_value")
    private Float value;

    @Expose
    @SerializedName("comment")
    private String comment;

    @Expose
    @SerializedName("units")
    private String units;

    @Expose
    @SerializedName("doses")
    private RealmList<Dose> doses;

    @Expose
    @SerializedName("prandial_tag")
    private Tag tag;

    /**
     * Read from JSON but never sent back.
     */
    @Expose(serialize = false)
    @SerializedName("reading_banding")
    private Banding banding;

    @Expose
    @SerializedName("reading_metadata")
    private Metadata metadata;

    /**
     * Holds SyncStatus.getValue() rather than the enum itself, and has no Expose annotation, so it
     * does not take part in the JSON mapping.
     */
    @Index
    private int status;

    /**
     * Sets up a non-null tag, an empty comment, an empty dose list, mmol/L units and LOCAL status.
     * The uuid, value and timestamp stay null.
     */
    public Reading() {
        setTag(new Tag());
        setComment("");
        setDoses(new RealmList<>());

        // Default to MMOL_L
        setUnits(Trustomer.BloodGlucoseUnits.MMOL_L.getDisplay());
        setStatus(SyncStatus.LOCAL);
    }

    /**
     * Copies the doses array into a new RealmList; banding and metadata stay null.
     */
    public Reading(String uuid, String timestamp, float value, String comment, String units, Dose[] doses, Tag tag) {
        setTimestamp("");
        this.uuid = uuid;
        this.timestamp = timestamp;
        this.value = value;
        this.comment = comment;
        this.units = units;
        this.doses = new RealmList<>(doses);
        this.tag = tag;
        setStatus(SyncStatus.LOCAL);
    }

    /**
     * For example, 180 mg/dL becomes 10 mmol/L and passes, while 1900 mg/dL becomes about 105.6
     * and fails. Any units string other than the mg/dL display string is compared as mmol/L
     * without conversion.
     */
    public static boolean checkValidValue(float value, String units) {

        // Null units are treated as MMOL_L
        if (units != null && units.equals(Trustomer.BloodGlucoseUnits.MG_DL.getDisplay())) {
            value = convertMgdlToMmoll(value);
        }
        return (value >= BG_VALUE_MIN_MMOLL && value <= BG_VALUE_MAX_MMOLL);
    }

    /**
     * Builds a copy holding only the fields sent in a patch: tag, doses and comment.
     * Units are cleared.
     *
     * @param reading the reading to copy from
     * @return the stripped copy
     */
    public static Reading stripForPatch(Reading reading) {
        // Starting from a new Reading brings in its defaults, so uuid, value and timestamp stay
        // null and the status is LOCAL.
        Reading result = new Reading();
        // Copies only the tag's type into a new Tag; the source reading's tag must not be null.
        result.setTag(new Tag(reading.getTag().getType()));
        // setDoses builds a new list that holds the same Dose objects as the source.
        result.setDoses(reading.getDoses());
        result.setComment(reading.getComment());
        result.setUnits(null);
        return result;
    }

    /**
     * For example, 5.5 mmol/L times 18 gives 99 mg/dL.
     */
    public static float convertMmollToMgdl(float value) {
        return value * MMOLL_TO_MGDL_CONVERSION_FACTOR;
    }

    /**
     * For example, 180 mg/dL divided by 18 gives 10 mmol/L.
     */
    public static float convertMgdlToMmoll(float value) {
        return value / MMOLL_TO_MGDL_CONVERSION_FACTOR;
    }

    public Banding getBanding() {
        return banding;
    }

    @NonNull
    public String getComment() {
        // Returns an empty string for a null comment, so callers never need a null check.
        return comment == null ? "" : comment;
    }

    public String getCreated() {
        return created;
    }

    public List<Dose> getDoses() {
        return doses;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getModified() {
        return modified;
    }

    public SyncStatus getStatus() {
        // Turns the stored int code back into a SyncStatus.
        return SyncStatus.valueOf(status);
    }

    @NonNull
    public Tag getTag() {
        return tag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUnits() {
        return units;
    }

    public String getUri() {
        return uri;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Boxed, so it is null on a reading built with the no-argument constructor until a value is
     * set.
     */
    public Float getValue() {
        return value;
    }

    public void setBanding(Banding banding) {
        this.banding = banding;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * The argument must not be null, because toArray is called on it.
     */
    public void setDoses(List<Dose> doses) {
        // Rather than copy the items, create a new RealmList<> and set that as the backing array.
        this.doses = new RealmList<>(doses.toArray(new Dose[doses.size()]));
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setStatus(SyncStatus status) {
        // The argument must not be null; only its int code is stored.
        this.status = status.getValue();
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValue(Float value) {
        this.value = value;
    }
}
