/*
 * Stores a medication plan as four Realm lists of codes, one each for breakfast, lunch, dinner and
 * bedtime. Getters hand back the stored lists themselves. Setters replace a list with a new
 * RealmList built from the given one.
 */
package com.galtavo.gdmhealth.hub.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class MedicationsPlan extends RealmObject {

    // SNOMED codes of the medications taken in each period.
    private RealmList<String> breakfastMedSnomeds;

    private RealmList<String> lunchMedSnomeds;

    private RealmList<String> dinnerMedSnomeds;

    private RealmList<String> bedtimeMedSnomeds;

    public MedicationsPlan() {
        // Starting every list empty means getters on a new plan return empty lists, not null.
        breakfastMedSnomeds = new RealmList<>();
        lunchMedSnomeds = new RealmList<>();
        dinnerMedSnomeds = new RealmList<>();
        bedtimeMedSnomeds = new RealmList<>();

    }

    /**
     * Unlike the other getters, this one is typed as RealmList.
     */
    public RealmList<String> getBedtimeMedSnomeds() {
        return bedtimeMedSnomeds;
    }

    public List<String> getBreakfastMedSnomeds() {
        return breakfastMedSnomeds;
    }

    public List<String> getDinnerMedSnomeds() {
        return dinnerMedSnomeds;
    }

    public List<String> getLunchMedSnomeds() {
        return lunchMedSnomeds;
    }

    public void setBedtimeMedSnomeds(final List<String> bedtimeMedSnomeds) {
        // The caller's list is turned into an array for RealmList's varargs constructor; a null
        // argument throws a NullPointerException.
        this.bedtimeMedSnomeds = new RealmList<>(bedtimeMedSnomeds.toArray(new String[bedtimeMedSnomeds.size()]));
    }

    public void setBreakfastMedSnomeds(final List<String> breakfastMedSnomeds) {
        this.breakfastMedSnomeds = new RealmList<>(breakfastMedSnomeds.toArray(new String[breakfastMedSnomeds.size()]));
    }

    public void setDinnerMedSnomeds(final List<String> dinnerMedSnomeds) {
        this.dinnerMedSnomeds = new RealmList<>(dinnerMedSnomeds.toArray(new String[dinnerMedSnomeds.size()]));
    }

    public void setLunchMedSnomeds(final List<String> lunchMedSnomeds) {
        this.lunchMedSnomeds = new RealmList<>(lunchMedSnomeds.toArray(new String[lunchMedSnomeds.size()]));
    }
}
