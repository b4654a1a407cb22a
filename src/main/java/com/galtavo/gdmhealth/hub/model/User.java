/*
 * Holds one user record as a single Realm row, with the patient id and authorisation code also
 * mapped for Gson. It keeps the accepted legal versions, which isAllTermsAgreed compares with
 * those of a Trustomer. The diabetes type is stored as text, and the terms sync state as an int
 * read through SyncStatus. The clinician-monitoring flag lives only in memory.
 */
package com.galtavo.gdmhealth.hub.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtavo.gdmhealth.readings.model.DiabetesType;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {

    public static final String FIELDNAME_KEY = "key";
    public static final String USER_KEY = "singleton_user";
    @Expose(serialize = false, deserialize = false)
    @PrimaryKey
    private String key;
    @Expose
    @SerializedName("patient_id")
    private String uuid;
    @Expose
    @SerializedName("authorisation_code")
    private String authorisationCode;
    private String locationUuid;
    private MedicationsPlan medicationsPlan;
    private int acceptedTermsOfUseVersion;
    private int acceptedPatientNoticeVersion;
    private String diabetesType;
    private int termsSyncStatus;

    /**
     * Realm does not store this field, so its value is lost once the object is saved and read
     * back.
     */
    @Ignore
    private boolean monitoredByClinician;

    public User() {
        key = User.USER_KEY;
        // This sets 0, the value an int field already starts with, so the call only makes the
        // initial LOCAL state explicit.
        setTermsSyncStatus(SyncStatus.LOCAL);
    }

    public int getAcceptedPatientNoticeVersion() {
        return acceptedPatientNoticeVersion;
    }

    public int getAcceptedTermsOfUseVersion() {
        return acceptedTermsOfUseVersion;
    }

    public String getAuthorisationCode() {
        return authorisationCode;
    }

    public DiabetesType getDiabetesType() {
        // Reads back the text that setDiabetesType wrote with toString.
        return DiabetesType.valueOf(diabetesType);
    }

    public String getKey() {
        return key;
    }

    public String getLocationUuid() {
        return locationUuid;
    }

    public MedicationsPlan getMedicationsPlan() {
        return medicationsPlan;
    }

    public SyncStatus getTermsSyncStatus() {
        return SyncStatus.valueOf(termsSyncStatus);
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isAllTermsAgreed(@NonNull final Trustomer trustomer) {
        // Both versions must match exactly. Accepted 3 and 2 against current 3 and 2 gives true,
        // but if the terms version moves to 4 it gives false until the user accepts again. A new
        // User holds 0 and 0.
        return acceptedTermsOfUseVersion == trustomer.getGdmAppsLegal()
                .getTermsOfUseVersion()
                && acceptedPatientNoticeVersion == trustomer.getGdmAppsLegal().getPatientNoticeVersion();
    }

    public boolean isMonitoredByClinician() {
        return monitoredByClinician;
    }

    public void setAcceptedPatientNoticeVersion(int acceptedPatientNoticeVersion) {
        this.acceptedPatientNoticeVersion = acceptedPatientNoticeVersion;
    }

    public void setAcceptedTermsOfUseVersion(int acceptedTermsOfUseVersion) {
        this.acceptedTermsOfUseVersion = acceptedTermsOfUseVersion;
    }

    public void setAuthorisationCode(String authorisationCode) {
        this.authorisationCode = authorisationCode;
    }

    public void setDiabetesType(final DiabetesType diabetesType) {
        // A null type throws a NullPointerException here.
        this.diabetesType = diabetesType.toString();
    }

    public void setLocationUuid(String locationUuid) {
        this.locationUuid = locationUuid;
    }

    public void setMedicationsPlan(MedicationsPlan medicationsPlan) {
        this.medicationsPlan = medicationsPlan;
    }

    public void setMonitoredByClinician(final boolean monitoredByClinician) {
        this.monitoredByClinician = monitoredByClinician;
    }

    public void setTermsSyncStatus(SyncStatus status) {
        this.termsSyncStatus = status.getValue();
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
