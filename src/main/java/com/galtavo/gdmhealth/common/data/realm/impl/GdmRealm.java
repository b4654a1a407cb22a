/*
 * Opens the app's encrypted local Realm. The first getInstance call, holding the lock, loads or
 * creates the key and installs the configuration as Realm's default. Each call then returns
 * Realm.getDefaultInstance().
 */
package com.galtavo.gdmhealth.common.data.realm.impl;

import android.content.Context;

import com.galtavo.gdmhealth.common.data.realm.GdmRealmMigration;
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.SecureRandom;

public class GdmRealm implements IGdmRealm {

    private static final String realmFileName = "local.realm";

    private boolean initialized;
    private final IGdmPreferences preferences;
    private final Object lock;

    public GdmRealm(Context context, IGdmPreferences preferences) {
        // Realm.init must run before any configuration is built.
        Realm.init(context);
        this.preferences = preferences;
        lock = new Object();
    }

    @Override
    public Realm getInstance() {
        synchronized (lock) {
            if (!initialized) {
                byte[] key = preferences.getRealmKey();

                // A zero-length stored key is replaced by 64 random bytes, the key length Realm
                // requires. The new key is saved so later launches reopen the same file.
                if (key.length == 0) {
                    key = new byte[64];
                    new SecureRandom().nextBytes(key);
                    preferences.setRealmKey(key);
                }

                // A file on disk with an older schema version is upgraded by GdmRealmMigration
                // when it is opened.
                RealmConfiguration config = new RealmConfiguration.Builder()
                        .name(realmFileName)
                        .encryptionKey(key)
                        .schemaVersion(17)
                        .migration(new GdmRealmMigration())
                        .build();
                Realm.setDefaultConfiguration(config);
                initialized = true;
            }
        }

        return Realm.getDefaultInstance();
    }
}
