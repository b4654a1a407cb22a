/*
 * Gson mapping of one selectable option of a Question: the text it shows, the value string it
 * carries and a nested QuestionOptionType object, plus uuid, created and modified strings read
 * from keys of the same names.
 */
package com.galtavo.gdmhealth.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionOption {

    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("modified")
    private String modified;
    /**
     * Parsed from a nested JSON object under question_option_type into QuestionOptionType, whose
     * own value field is an Integer, not a string.
     */
    @Expose
    @SerializedName("question_option_type")
    private QuestionOptionType questionOptionType;
    /**
     * Kept apart from value, so the text shown for an option and the value recorded for it can
     * differ.
     */
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    /**
     * Stored as a string even when it holds a number, so any numeric use needs parsing by the
     * caller.
     */
    @Expose
    @SerializedName("value")
    private String value;

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public QuestionOptionType getQuestionOptionType() {
        return questionOptionType;
    }

    public String getText() {
        return text;
    }

    public String getUuid() {
        return uuid;
    }

    public String getValue() {
        return value;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setQuestionOptionType(QuestionOptionType questionOptionType) {
        this.questionOptionType = questionOptionType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
