/*
 * Supplies a Realm instance, which its caller must close after use.
 */
package com.galtavo.gdmhealth.common.data.realm;

import io.realm.Realm;

public interface IGdmRealm {
    Realm getInstance();
}
