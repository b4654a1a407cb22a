// Stand-in for Realm Java's RealmModel (io.realm): the marker of classes Realm stores (see Realm).
package io.realm;

public interface RealmModel {
}
