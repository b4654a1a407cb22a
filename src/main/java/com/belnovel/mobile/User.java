/*
 * Immutable holder of an organization ID, a user ID and a token, all fixed in the constructor.
 */
package com.belnovel.mobile;

/**
 * A Belnovel user of an organization, with the mobile token the user was issued.
 */
public final class User {

    private final String organizationId;
    private final String belnovelUserID;
    private final String token;

    /**
     * No argument is checked; null values are stored as given.
     */
    public User(String organizationId, String belnovelUserID, String token) {
        this.organizationId = organizationId;
        this.belnovelUserID = belnovelUserID;
        this.token = token;
    }

    public String getBelnovelUserID() {
        return belnovelUserID;
    }
}
