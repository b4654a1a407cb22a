// Stand-in for Realm Java's RealmConfiguration (io.realm): names the Realm file, here the key of an in-memory
// store (see Realm). The store is never written out and always starts empty at the app's schema, so the
// encryption key, schema version and migration have nothing to act on.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            // With no name() call, File gets a null child and throws; Realm Java builds
            // default.realm instead.
            return new RealmConfiguration(new File(Realm.directory, name).getAbsolutePath());
        }
    }
}
