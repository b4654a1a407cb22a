/*
 * Gson mapping of the type object nested in each Question, with the same four fields as
 * QuestionOptionType: an integer value plus uuid, created and modified strings.
 */
package com.galtavo.gdmhealth.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionType {

    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("modified")
    private String modified;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    /**
     * Integer rather than int, so an absent key reads as null instead of 0; check for null before
     * unboxing.
     */
    @Expose
    @SerializedName("value")
    private Integer value;

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getValue() {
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

    public void setValue(Integer value) {
        this.value = value;
    }

}
