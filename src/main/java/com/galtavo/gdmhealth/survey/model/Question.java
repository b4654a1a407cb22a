/*
 * Gson mapping of one survey question: its text, a QuestionType, the Group objects it belongs to
 * and its QuestionOption choices, each nested JSON object parsed into its own class. Gson matches
 * fields to the snake_case keys named in @SerializedName, so question_options fills
 * questionOptions and question_type fills questionType.
 */
package com.galtavo.gdmhealth.survey.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {

    @Expose
    @SerializedName("created")
    private String created;
    /**
     * Stays null, not empty, when the JSON has no groups key, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("groups")
    private List<Group> groups = null;
    @Expose
    @SerializedName("modified")
    private String modified;
    @Expose
    @SerializedName("question")
    private String question;
    /**
     * Null when the question_options key is absent, as with groups; a question without options
     * gives null here rather than an empty list.
     */
    @Expose
    @SerializedName("question_options")
    private List<QuestionOption> questionOptions = null;
    @Expose
    @SerializedName("question_type")
    private QuestionType questionType;
    @Expose
    @SerializedName("uuid")
    private String uuid;

    /**
     * Sets only the question text; every other field, including both lists and the type, stays
     * null until set.
     */
    public Question(String question) {
        this.setQuestion(question);
    }

    public String getCreated() {
        return created;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public String getModified() {
        return modified;
    }

    public String getQuestion() {
        return question;
    }

    public List<QuestionOption> getQuestionOptions() {
        return questionOptions;
    }

    public QuestionType getQuestionType() {
        return questionType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionOptions(List<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public void setQuestionType(QuestionType questionType) {
        this.questionType = questionType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
