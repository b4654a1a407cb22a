/*
 * Keeps the one current user of the SDK for the whole process; starting a session replaces the
 * user, and ending it sets the user back to null.
 */
package com.belnovel.mobile;

/**
 * The user the SDK works for. Bluetooth requests need a session user with an ID.
 */
public final class Session {

    private static final Session INSTANCE = new Session();

    /**
     * Volatile, so a user set or cleared on one thread is seen at once by Bluetooth requests
     * running on others.
     */
    private volatile User user;

    private Session() {
    }

    public static Session getInstance() {
        return INSTANCE;
    }

    /**
     * @return the session user, or null when no session is started
     */
    public User getUser() {
        return user;
    }

    public void startSessionWithUser(User user) {
        this.user = user;
    }

    public void endSession() {
        user = null;
    }
}
