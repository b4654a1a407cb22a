// Stand-in for Realm Java's @Ignore (io.realm.annotations): marks a field Realm does not store, so copies
// keep the value the no-arg constructor gives it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
