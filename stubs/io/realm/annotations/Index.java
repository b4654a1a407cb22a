// Stand-in for Realm Java's @Index (io.realm.annotations): marks a field Realm indexes for faster queries;
// the in-memory store (see io.realm.Realm) scans its rows.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
