// Stand-in for Realm Java's RealmQuery (io.realm): matches the stored rows of one model class (see Realm) on
// field values, by field name.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> type;
    private final Map<Field, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        for (Field field : Realm.fields(type)) {
            if (field.getName().equals(fieldName)) {
                // Repeating a field replaces its earlier value; Realm Java ANDs both conditions.
                conditions.put(field, value);
                return this;
            }
        }
        throw new IllegalArgumentException("No stored field '" + fieldName + "' in " + type.getSimpleName());
    }

    public E findFirst() {
        List<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Returns a snapshot; Realm Java's results are live and follow later writes.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        synchronized (realm.store) {
            for (RealmModel row : realm.store.getOrDefault(type, List.of())) {
                boolean matches = true;
                for (Map.Entry<Field, Object> condition : conditions.entrySet())
                    matches &= Objects.equals(Realm.value(condition.getKey(), row), condition.getValue());
                if (matches) results.add(type.cast(row));
            }
        }
        return results;
    }
}
