/*
 * Tag is a Realm-stored prandial label for a reading, kept as an int code plus a backend uuid
 * string and mapped to JSON by Gson. The nested Type enum ties each code to a display string
 * resource and turns codes back into constants. Every constructor and setValue derive uuid from
 * the code through backendUuidFromValue, so the two agree unless setUuid is called directly.
 * tagsArePaired decides whether two tags are the before and after halves of the same meal.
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

public class Tag extends RealmObject {

    public enum Type {
        NONE(0, R.string.tag_none),
        BEFORE_BREAKFAST(1, R.string.tag_before_breakfast),
        AFTER_BREAKFAST(2, R.string.tag_after_breakfast),
        BEFORE_LUNCH(3, R.string.tag_before_lunch),
        AFTER_LUNCH(4, R.string.tag_after_lunch),
        BEFORE_DINNER(5, R.string.tag_before_dinner),
        AFTER_DINNER(6, R.string.tag_after_dinner),
        OTHER(7, R.string.tag_other);

        /**
         * Reverse lookup from int code to constant, filled once when the enum class loads.
         */
        @SuppressLint("UseSparseArrays")
        private static Map<Integer, Type> map = new HashMap<>();

        static {
            // Codes 0 to 7 are distinct, so no put overwrites another entry.
            for (Type p : Type.values()) {
                map.put(p.value, p);
            }
        }

        private int value;
        private @StringRes int stringResId;

        Type(int value, @StringRes int stringResId) {
            this.value = value;
            this.stringResId = stringResId;
        }

        public @StringRes int getResId() {
            return stringResId;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the built-in valueOf(String). Unknown codes such as 9 or -1 give NONE instead
         * of null, so getType never returns null.
         */
        public static Type valueOf(int code) {
            Type p = map.get(code);
            if (p == null) {
                p = NONE;
            }
            return p;
        }
    }

    @Expose
    @SerializedName("value")
    private int value;

    /**
     * When Gson filters by Expose, this field is read from incoming JSON but left out of outgoing
     * JSON. The same applies to created.
     */
    @Expose(serialize = false)
    @SerializedName("modified")
    private String modified;

    @Expose(serialize = false)
    @SerializedName("created")
    private String created;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    public Tag() {
        // Code 0 is NONE, so a new Tag starts with uuid "PRANDIAL-TAG-NONE".
        this.uuid = backendUuidFromValue(0);
        this.value = 0;
    }

    public Tag(int value) {
        this.uuid = backendUuidFromValue(value);
        this.value = value;
    }

    public Tag(Type type) {
        this.uuid = backendUuidFromValue(type.getValue());
        this.value = type.getValue();
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public Type getType() {
        return Type.valueOf(value);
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

    /**
     * Changes only uuid and leaves value as it is.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValue(int value) {
        // Keeps uuid in step with the new code. For example, setValue(3) stores
        // "PRANDIAL-TAG-BEFORE-LUNCH".
        this.uuid = backendUuidFromValue(value);
        this.value = value;
    }

    /**
     * Returns whether or not the pair of tags is considered to "belong" to the same prandial period
     * based on allowed before/after combinations.
     *
     * @param t1 the first tag
     * @param t2 the second tag
     *
     * @return true if both tags "belong" to the same prandial period, false otherwise
     */
    public static boolean tagsArePaired(Tag t1, Tag t2) {
        // Pairing is symmetric, so BEFORE_LUNCH with AFTER_LUNCH is true in either order. Two tags
        // of the same type, or any tag with NONE or OTHER, give false. A null argument throws
        // NullPointerException.
        switch(t1.getType()) {
            case BEFORE_BREAKFAST:
                return t2.getType() == Type.AFTER_BREAKFAST;
            case AFTER_BREAKFAST:
                return t2.getType() == Type.BEFORE_BREAKFAST;
            case BEFORE_LUNCH:
                return t2.getType() == Type.AFTER_LUNCH;
            case AFTER_LUNCH:
                return t2.getType() == Type.BEFORE_LUNCH;
            case BEFORE_DINNER:
                return t2.getType() == Type.AFTER_DINNER;
            case AFTER_DINNER:
                return t2.getType() == Type.BEFORE_DINNER;
            default:
                return false;
        }
    }

    /**
     * Utility method to generate the correct backend tag UUID based on the tag's value.
     *
     * @param tagValue the integer representation of the tag's value
     *
     * @return the appropriate UUID String for the tag's value
     */
    public static String backendUuidFromValue(int tagValue) {
        String backendUUID;

        // Codes 1 to 7 each get their own string. Any other int, including 0 and negatives, falls
        // to the NONE string, matching the NONE fallback in Type.valueOf.
        switch(tagValue) {
            case 1:
                backendUUID = "PRANDIAL-TAG-BEFORE-BREAKFAST";
                break;
            case 2:
                backendUUID = "PRANDIAL-TAG-AFTER-BREAKFAST";
                break;
            case 3:
                backendUUID = "PRANDIAL-TAG-BEFORE-LUNCH";
                break;
            case 4:
                backendUUID = "PRANDIAL-TAG-AFTER-LUNCH";
                break;
            case 5:
                backendUUID = "PRANDIAL-TAG-BEFORE-DINNER";
                break;
            case 6:
                backendUUID = "PRANDIAL-TAG-AFTER-DINNER";
                break;
            case 7:
                backendUUID = "PRANDIAL-TAG-OTHER";
                break;
            default:
                backendUUID = "PRANDIAL-TAG-NONE";
        }

        return backendUUID;
    }
}
