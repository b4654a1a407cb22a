// Stand-in for Realm Java's @PrimaryKey (io.realm.annotations): marks the field that identifies a row; an
// upsert (copyToRealmOrUpdate) replaces the row with the same value.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
