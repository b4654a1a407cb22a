// Stand-in for Realm Java's DynamicRealm (io.realm): the untyped Realm a migration works on. Only its shape is
// here: the in-memory Realm (see Realm) never migrates, so no instance is ever made.
package io.realm;

public abstract class DynamicRealm {
    public abstract RealmSchema getSchema();

    public abstract DynamicRealmObject createObject(String className);

    public abstract void delete(String className);
}
