// Stand-in for Realm Java's FieldAttribute (io.realm): attributes of a field added by a migration.
package io.realm;

/**
 * Realm also has INDEXED, which this stub lacks.
 */
public enum FieldAttribute {
    REQUIRED,
    PRIMARY_KEY
}
