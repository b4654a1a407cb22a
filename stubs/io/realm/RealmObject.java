// Stand-in for Realm Java's RealmObject (io.realm): base of the app's models. A row stored by the in-memory
// Realm (see Realm) knows its Realm, so an object found through it can delete its own row.
package io.realm;

public abstract class RealmObject implements RealmModel {

    // Set on stored rows only; copies made by copyFromRealm stay detached.
    transient Realm realm;

    public final void deleteFromRealm() {
        // An unmanaged object gets IllegalStateException here; Realm Java throws
        // IllegalArgumentException for it.
        if (realm == null) throw new IllegalStateException("Only an object found through a Realm can be deleted");
        realm.remove(this);
    }
}
