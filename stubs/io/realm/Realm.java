// Stand-in for Realm Java's database (io.realm.Realm). Realm's engine is native Android code that cannot load
// on a JVM host, so this one keeps rows in memory for the life of the process: one store per Realm file (the
// configuration's name in the directory given to init), shared by every instance and guarded by one lock.
// Rows are deep copies made by reflection: the fields of the model class and its superclasses up to
// RealmObject, without static, transient and @Ignore fields; nested models and RealmLists are copied too.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class Realm implements Closeable {

    private static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new ConcurrentHashMap<>();
    static volatile File directory;
    private static volatile RealmConfiguration defaultConfiguration;

    // Rows by model class; the map is also the store's lock.
    final Map<Class<?>, List<RealmModel>> store;

    private Realm(Map<Class<?>, List<RealmModel>> store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        // Realm files live in the app's files directory; here it names the in-memory stores.
        directory = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        // With no default configuration this throws NullPointerException here, while Realm throws
        // IllegalStateException.
        return new Realm(STORES.computeIfAbsent(defaultConfiguration.path, path -> new HashMap<>()));
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            Map<Class<?>, List<RealmModel>> before = new HashMap<>();
            store.forEach((type, rows) -> before.put(type, new ArrayList<>(rows)));
            try {
                transaction.execute(this);
            } catch (Throwable e) {
                // A block that throws is cancelled: the store goes back to its state before it.
                store.clear();
                store.putAll(before);
                throw e;
            }
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        // No write transaction is needed here, while Realm throws IllegalStateException for
        // copyToRealm, insert or delete outside one.
        return add(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> rows = new ArrayList<>();
        synchronized (store) {
            for (E object : objects) rows.add(add(object, false));
        }
        return rows;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return add(object, true);
    }

    public void insert(RealmModel object) {
        add(object, false);
    }

    public void delete(Class<? extends RealmModel> type) {
        synchronized (store) {
            store.remove(type);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E row) {
        synchronized (store) {
            // Any object is copied here, while Realm throws IllegalArgumentException for an object
            // that is not managed.
            return copy(row);
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> rows) {
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            for (E row : rows) copies.add(copy(row));
        }
        return copies;
    }

    @Override
    public void close() {
        // The store outlives its instances; an instance holds nothing else to release.
    }

    void remove(RealmModel row) {
        synchronized (store) {
            List<RealmModel> rows = store.get(row.getClass());
            if (rows != null) rows.removeIf(stored -> stored == row);
        }
    }

    // Stores a copy; a row with the same @PrimaryKey value is replaced when updating, and refused otherwise.
    private <E extends RealmModel> E add(E object, boolean update) {
        // Nested models live only inside this row's copy here, while Realm also stores them as
        // rows of their own class, which where can then find.
        E row = copy(object);
        Field key = null;
        for (Field field : fields(row.getClass())) if (field.isAnnotationPresent(PrimaryKey.class)) key = field;
        if (key == null && update)
            throw new IllegalArgumentException(row.getClass().getSimpleName() + " has no @PrimaryKey");
        ((RealmObject) row).realm = this;
        synchronized (store) {
            List<RealmModel> rows = store.computeIfAbsent(row.getClass(), type -> new ArrayList<>());
            for (int i = 0; key != null && i < rows.size(); i++) {
                if (Objects.equals(value(key, rows.get(i)), value(key, row))) {
                    if (!update) throw new RealmException("Primary key value already exists: " + value(key, row));
                    rows.set(i, row);
                    return row;
                }
            }
            rows.add(row);
        }
        return row;
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Ignore.class)) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Object value(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + field, e);
        }
    }

    // Deep copy: models through their no-arg constructor, field by field; RealmLists item by item.
    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) list.add(copy(item));
            return (T) list;
        }
        if (!(value instanceof RealmModel)) return value;
        try {
            Constructor<?> constructor = value.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Field field : fields(value.getClass())) field.set(copy, copy(field.get(value)));
            return (T) copy;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot copy " + value.getClass().getName(), e);
        }
    }
}
