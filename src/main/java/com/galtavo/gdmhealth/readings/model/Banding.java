/*
 * Banding wraps a single integer band code in a Realm object that Gson fills from JSON, and
 * getBand turns that code into a Band constant that carries a display string resource. The uuid,
 * created and modified fields are marked to be left out when serializing, so only the value is
 * sent back out. Codes that match no constant are shown as NORMAL rather than failing.
 */
package com.galtavo.gdmhealth.readings.model;

import android.annotation.SuppressLint;

import androidx.annotation.StringRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtavo.gdmhealth.R;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

public class Banding extends RealmObject {

    /**
     * Each constant pairs the integer code used in JSON and storage with the string resource used
     * to label it.
     */
    public enum Band {
        NONE(0, R.string.band_none),
        LOW(1, R.string.band_low),
        NORMAL(2, R.string.band_normal),
        HIGH(3, R.string.band_high);

        /**
         * Filled once in the static block, keyed by each constant's code; the codes are distinct,
         * so no entry overwrites another.
         */
        @SuppressLint("UseSparseArrays")
        private static Map<Integer, Band> map = new HashMap<>();

        static {
            for (Band band : Band.values()) {
                map.put(band.value, band);
            }
        }

        private int value;

        private int stringResId;

        Band(int value, @StringRes int stringResId) {
            this.value = value;
            this.stringResId = stringResId;
        }

        @StringRes
        public int getResId() {
            return stringResId;
        }

        public int getValue() {
            return value;
        }

        /**
         * For example, 3 yields HIGH, 0 yields NONE, and an unknown code such as 7 yields NORMAL.
         * Banding can call it even though it is private, because Band is nested inside Banding.
         */
        private static Band valueOf(int value) {
            Band band = map.get(value);
            return band == null ? NORMAL : band;
        }
    }

    @Expose(serialize = false)
    @SerializedName("uuid")
    private String uuid;

    @Expose(serialize = false)
    @SerializedName("created")
    private String created;

    @Expose(serialize = false)
    @SerializedName("modified")
    private String modified;

    @Expose
    @SerializedName("value")
    private int value;

    public Banding(int value) {
        this.value = value;
    }

    public Band getBand() {
        return Band.valueOf(value);
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public String getUuid() {
        return uuid;
    }

    public int getValue() {
        return value;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Reads the constant's private code directly, which is allowed from the enclosing class.
     */
    public Banding(Band band) {
        value = band.value;
    }

    /**
     * Realm and Gson need a no-argument constructor; code 0 maps to NONE through getBand.
     */
    public Banding() {
        value = 0;
    }
}
