/*
 * Holds one answer as question id and value strings, persisted as a Realm object and written to
 * JSON by Gson under the keys question_id and value.
 */
package com.galtavo.gdmhealth.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Answer extends RealmObject {

    private String surveyID;
    @Expose
    @SerializedName("question_id")
    private String questionId;

    @Expose
    @SerializedName("value")
    private String value;

    public Answer(String questionId, String value) {
        this.questionId = questionId;
        this.value = value;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSurveyID() { return surveyID; }

    public String getValue() {
        return value;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSurveyID(String uuid) {
        this.surveyID = uuid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Realm requires a public no-argument constructor to create instances it reads back.
     */
    public Answer() {

    }
}
