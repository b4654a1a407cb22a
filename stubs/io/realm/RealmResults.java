// Stand-in for Realm Java's RealmResults (io.realm): the stored rows a query matched (see RealmQuery).
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    private final transient Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    /**
     * Returns nothing, where Realm Java's returns whether any row was deleted.
     */
    public void deleteAllFromRealm() {
        for (E row : this) realm.remove((RealmModel) row);
        clear();
    }
}
