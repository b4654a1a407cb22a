// Stand-in for Realm Java's RealmMigration (io.realm): upgrades an older Realm file's schema. The in-memory
// Realm (see Realm) always starts empty at the app's schema, so it never runs a migration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
