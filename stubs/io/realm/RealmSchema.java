// Stand-in for Realm Java's RealmSchema (io.realm): the classes of a Realm file during a migration. Only its
// shape is here: the in-memory Realm (see Realm) never migrates, so no instance is ever made.
package io.realm;

public abstract class RealmSchema {
    public abstract RealmObjectSchema create(String className);

    public abstract RealmObjectSchema get(String className);
}
