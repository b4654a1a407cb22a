// Stand-in for Realm Java's DynamicRealmObject (io.realm): an untyped row during a migration. Only its shape is
// here: the in-memory Realm (see Realm) never migrates, so no instance is ever made.
package io.realm;

public abstract class DynamicRealmObject {
    public abstract String getString(String fieldName);

    public abstract int getInt(String fieldName);

    public abstract void setString(String fieldName, String value);

    public abstract void setInt(String fieldName, int value);

    public abstract void setBoolean(String fieldName, boolean value);

    public abstract void setObject(String fieldName, DynamicRealmObject value);

    public abstract RealmList<DynamicRealmObject> getList(String fieldName);
}
