/*
 * Gson mapping of a group record with created, group, modified and uuid string fields, each read
 * from the JSON key of the same name; Question holds a list of these.
 */
package com.galtavo.gdmhealth.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Group {

    /**
     * Each field keeps the raw string from the JSON, and a key absent from the input leaves its
     * field null.
     */
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("group")
    private String group;
    @Expose
    @SerializedName("modified")
    private String modified;
    @Expose
    @SerializedName("uuid")
    private String uuid;

    public String getCreated() {
        return created;
    }

    public String getGroup() {
        return group;
    }

    public String getModified() {
        return modified;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
