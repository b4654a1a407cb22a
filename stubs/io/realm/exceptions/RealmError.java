// Stand-in for Realm Java's RealmError (io.realm.exceptions): an unrecoverable Realm failure.
package io.realm.exceptions;

public class RealmError extends Error {
    public RealmError(String detailMessage) {
        super(detailMessage);
    }
}
