// Stand-in for Realm Java's RealmException (io.realm.exceptions): a Realm operation that failed, such as a
// second row with a stored @PrimaryKey value.
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
