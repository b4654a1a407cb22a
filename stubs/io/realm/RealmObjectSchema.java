// Stand-in for Realm Java's RealmObjectSchema (io.realm): one class of a Realm file during a migration. Only its
// shape is here: the in-memory Realm (see Realm) never migrates, so no instance is ever made.
package io.realm;

public abstract class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public abstract RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes);

    public abstract RealmObjectSchema addPrimaryKey(String fieldName);

    public abstract RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema);

    public abstract RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema);

    public abstract RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType);

    public abstract RealmObjectSchema transform(Function function);

    public abstract RealmObjectSchema removeField(String fieldName);

    public abstract boolean hasField(String fieldName);

    public abstract RealmObjectSchema setRequired(String fieldName, boolean required);

    public abstract RealmObjectSchema setNullable(String fieldName, boolean nullable);
}
