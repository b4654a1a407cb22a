/*
 * Maps the Installation model onto a Realm table of twelve columns: a nullable string primary key
 * 'key', ten nullable strings and a required integer 'status'. InstallationColumnInfo resolves the
 * column indexes from the schema once, and every accessor and import path uses them. A managed
 * proxy is built only inside a thread-local object context: callers fill BaseRealm.objectContext,
 * construct the proxy so that realm$injectObjectContext binds the Realm, row and column info, then
 * clear the context. Data enters through JSON import, through copy, copyOrUpdate and update with
 * an OsObjectBuilder, or through insert and insertOrUpdate, which write native columns directly.
 * createDetachedCopy goes the other way and returns a plain unmanaged Installation.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galtavo.gdmhealth.hub.model.Installation;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy class to enable communication between Realm internal classes and the model class
 * {@link com.galtavo.gdmhealth.hub.model.Installation}. You should never use this class directly in your code.
 */
public class com_galtavo_gdmhealth_hub_model_InstallationRealmProxy extends com.galtavo.gdmhealth.hub.model.Installation
    implements RealmObjectProxy, com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface {

    /**
     * Holds the column index of every Installation field for one schema, so accessors never look a
     * column up by name on each call. Copies carry the same numbers and differ only in the
     * mutability flag passed to the base class.
     */
    static final class InstallationColumnInfo extends ColumnInfo {
        /**
         * Column bound taken from the object schema. copy and update pass it to OsObjectBuilder
         * when they stage a full row.
         */
        long maxColumnIndex;
        /**
         * Index of the primary-key column. Used by the key getter and by every lookup that finds
         * an existing row by key before creating or updating one.
         */
        long keyColumn;
        long uuidColumn;
        long uniqueDeviceCodeColumn;
        long dateFirstLaunchedColumn;
        long appProductColumn;
        long appVersionColumn;
        long phoneOsColumn;
        long phoneOsVersionColumn;
        long deviceManufacturerColumn;
        long deviceModelColumn;
        long deviceDisplayNameColumn;
        long statusColumn;

        /**
         * Registers all twelve columns, each under the same Java and internal name. super(12)
         * sizes the column map for exactly these fields. The schema passed in must describe an
         * 'Installation' object, because every index is read from that entry.
         */
        InstallationColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Installation");
            this.keyColumn = addColumnDetails("key", "key", objectSchemaInfo);
            this.uuidColumn = addColumnDetails("uuid", "uuid", objectSchemaInfo);
            this.uniqueDeviceCodeColumn = addColumnDetails("uniqueDeviceCode", "uniqueDeviceCode", objectSchemaInfo);
            this.dateFirstLaunchedColumn = addColumnDetails("dateFirstLaunched", "dateFirstLaunched", objectSchemaInfo);
            this.appProductColumn = addColumnDetails("appProduct", "appProduct", objectSchemaInfo);
            this.appVersionColumn = addColumnDetails("appVersion", "appVersion", objectSchemaInfo);
            this.phoneOsColumn = addColumnDetails("phoneOs", "phoneOs", objectSchemaInfo);
            this.phoneOsVersionColumn = addColumnDetails("phoneOsVersion", "phoneOsVersion", objectSchemaInfo);
            this.deviceManufacturerColumn = addColumnDetails("deviceManufacturer", "deviceManufacturer", objectSchemaInfo);
            this.deviceModelColumn = addColumnDetails("deviceModel", "deviceModel", objectSchemaInfo);
            this.deviceDisplayNameColumn = addColumnDetails("deviceDisplayName", "deviceDisplayName", objectSchemaInfo);
            this.statusColumn = addColumnDetails("status", "status", objectSchemaInfo);
            // Taken from the schema rather than counted from the twelve fields registered above.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Clone constructor used by copy(boolean). The base class records the mutability flag,
         * then copy(src, this) transfers every index, including maxColumnIndex.
         */
        InstallationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance holding the same indexes, flagged mutable or not as requested.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new InstallationColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be InstallationColumnInfo, or the casts throw
         * ClassCastException. Every field is transferred one by one. A column field added to the
         * class without a line here would stay at 0 in every copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InstallationColumnInfo src = (InstallationColumnInfo) rawSrc;
            final InstallationColumnInfo dst = (InstallationColumnInfo) rawDst;
            dst.keyColumn = src.keyColumn;
            dst.uuidColumn = src.uuidColumn;
            dst.uniqueDeviceCodeColumn = src.uniqueDeviceCodeColumn;
            dst.dateFirstLaunchedColumn = src.dateFirstLaunchedColumn;
            dst.appProductColumn = src.appProductColumn;
            dst.appVersionColumn = src.appVersionColumn;
            dst.phoneOsColumn = src.phoneOsColumn;
            dst.phoneOsVersionColumn = src.phoneOsVersionColumn;
            dst.deviceManufacturerColumn = src.deviceManufacturerColumn;
            dst.deviceModelColumn = src.deviceModelColumn;
            dst.deviceDisplayNameColumn = src.deviceDisplayNameColumn;
            dst.statusColumn = src.statusColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Column indexes for the Realm this proxy belongs to, taken from the object context during
     * injection. Null until realm$injectObjectContext runs.
     */
    private InstallationColumnInfo columnInfo;
    /**
     * Realm, row and construction flags of this managed object. It is null until injection, and
     * once it is non-null injection is not run again.
     */
    private ProxyState<com.galtavo.gdmhealth.hub.model.Installation> proxyState;

    /**
     * Only managed proxies are built through this constructor. proxyState must be non-null by the
     * time this body runs, and realm$injectObjectContext is the only method here that assigns it.
     * Marking construction finished switches every setter from default-value handling to normal
     * validated writes on the row.
     */
    com_galtavo_gdmhealth_hub_model_InstallationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column info, default-value flag and excluded fields
     * stored in BaseRealm.objectContext for the current thread. Callers fill that context before
     * construction and clear it afterwards, as newProxyInstance shows.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first binding instead of rereading a context that may since have
        // been cleared or refilled for another row.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so the values read here are the ones this same thread set
        // just before constructing the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (InstallationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.galtavo.gdmhealth.hub.model.Installation>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called while the object is under construction write to the row.
        // The contexts set by hand in this class pass false, while createOrUpdateUsingJsonObject
        // asks createObjectInternal for true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyColumn);
    }

    /**
     * The primary key is fixed once the row exists. During construction any value is ignored
     * without error, and afterwards every call throws RealmException after the validity check. A
     * different key therefore means a different object, created with that key from the start.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uuidColumn);
    }

    /**
     * Works in two phases. Under construction, the value is kept only if the context accepted
     * default values, and it is then written through the Table with the default flag set. After
     * construction, the Realm is validity-checked and the value goes to the bound row. Either way
     * null is routed to setNull instead of setString.
     */
    @Override
    public void realmSet$uuid(String value) {
        if (proxyState.isUnderConstruction()) {
            // With default values refused, anything assigned during construction is dropped and
            // the row keeps what it already stores.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Row captured once so that the table and the row index both refer to the same bound
            // row.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.uuidColumn, row.getIndex(), true);
                return;
            }
            // The final true marks this write as a default value. The insert paths pass false for
            // their writes.
            row.getTable().setString(columnInfo.uuidColumn, row.getIndex(), value, true);
            return;
        }
        // From here on every write first confirms that the Realm is open and is being used on its
        // own thread.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uuidColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.uuidColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uniqueDeviceCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uniqueDeviceCodeColumn);
    }

    @Override
    public void realmSet$uniqueDeviceCode(String value) {
        // Same two-phase logic as realmSet$uuid: a construction-time default write only if the
        // context allows it, then normal writes where null becomes setNull.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.uniqueDeviceCodeColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.uniqueDeviceCodeColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uniqueDeviceCodeColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.uniqueDeviceCodeColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$dateFirstLaunched() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateFirstLaunchedColumn);
    }

    @Override
    public void realmSet$dateFirstLaunched(String value) {
        // Same two-phase logic as realmSet$uuid. Any string is accepted, and no format check is
        // made on the value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateFirstLaunchedColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.dateFirstLaunchedColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateFirstLaunchedColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dateFirstLaunchedColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$appProduct() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appProductColumn);
    }

    @Override
    public void realmSet$appProduct(String value) {
        // Same two-phase logic. A null value clears the appProduct column, both as a default and
        // afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appProductColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.appProductColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appProductColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.appProductColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$appVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appVersionColumn);
    }

    @Override
    public void realmSet$appVersion(String value) {
        // Same two-phase logic as realmSet$uuid. The version text is stored unchanged.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appVersionColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.appVersionColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appVersionColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.appVersionColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$phoneOs() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.phoneOsColumn);
    }

    @Override
    public void realmSet$phoneOs(String value) {
        // Same two-phase logic as the other string setters, targeting phoneOsColumn.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.phoneOsColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.phoneOsColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.phoneOsColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.phoneOsColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$phoneOsVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.phoneOsVersionColumn);
    }

    @Override
    public void realmSet$phoneOsVersion(String value) {
        // Same two-phase logic. A null value is stored as null rather than as an empty string.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.phoneOsVersionColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.phoneOsVersionColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.phoneOsVersionColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.phoneOsVersionColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$deviceManufacturer() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceManufacturerColumn);
    }

    @Override
    public void realmSet$deviceManufacturer(String value) {
        // Same two-phase logic as realmSet$uuid, targeting deviceManufacturerColumn.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceManufacturerColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.deviceManufacturerColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceManufacturerColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deviceManufacturerColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$deviceModel() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceModelColumn);
    }

    @Override
    public void realmSet$deviceModel(String value) {
        // Same two-phase logic. Passing null once the object is constructed clears deviceModel on
        // the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceModelColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.deviceModelColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceModelColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deviceModelColumn, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$deviceDisplayName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceDisplayNameColumn);
    }

    @Override
    public void realmSet$deviceDisplayName(String value) {
        // Same two-phase logic as the other string setters, targeting deviceDisplayNameColumn.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceDisplayNameColumn, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.deviceDisplayNameColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceDisplayNameColumn);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deviceDisplayNameColumn, value);
    }

    @Override
    public int realmGet$status() {
        // Stored in a 64-bit integer column and narrowed to int here. Values written by
        // realmSet$status and by the insert paths come from an int, so they round-trip: 3 is
        // stored as 3L and read back as 3.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusColumn);
    }

    @Override
    public void realmSet$status(int value) {
        // Same two phases as the string setters, but with no null branch, because status is a
        // primitive and its column is required.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusColumn, value);
    }

    /**
     * Describes the table this proxy expects: 'Installation' with 12 persisted and 0 computed
     * properties. The three booleans are primary key, indexed and required, so 'key' is the
     * indexed, nullable primary key, the ten other strings are nullable and unindexed, and
     * 'status' is a required integer.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Installation", 12, 0);
        builder.addPersistedProperty("key", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("uuid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("uniqueDeviceCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateFirstLaunched", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appProduct", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("phoneOs", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("phoneOsVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deviceManufacturer", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deviceModel", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deviceDisplayName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("status", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * A new InstallationColumnInfo per call, with indexes resolved against the schema passed in.
     */
    public static InstallationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InstallationColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Installation";
    }

    public static final class ClassNameHelper {
        /**
         * Internal table name, identical to the simple class name returned by getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "Installation";
    }

    /**
     * Imports one JSON object. With update set, an existing row with the same key is reused;
     * otherwise a new row is created from the JSON key. Each field present in the JSON then
     * overwrites its column, null clears a string field, and absent fields keep their current
     * value. Example: {"key":"a","status":2} applied with update to an existing row 'a' changes
     * only status.
     */
    @SuppressWarnings("cast")
    public static com.galtavo.gdmhealth.hub.model.Installation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.galtavo.gdmhealth.hub.model.Installation obj = null;
        if (update) {
            Table table = realm.getTable(Installation.class);
            InstallationColumnInfo columnInfo = (InstallationColumnInfo) realm.getSchema().getColumnInfo(Installation.class);
            long pkColumnIndex = columnInfo.keyColumn;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for a name that is absent, so an update without 'key'
            // looks up the row whose key is null.
            if (json.isNull("key")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("key"));
            }
            // The proxy is constructed inside the object context so that it binds to the found
            // row. The finally clears the context even if construction throws, so the next proxy
            // built on this thread does not pick up this row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here, so setters invoked during construction
                    // leave the existing row as stored.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Installation.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_galtavo_gdmhealth_hub_model_InstallationRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when no existing row was bound, either because update is false or because no key
        // matched. A new row needs its key up front, so JSON without 'key' is rejected at this
        // point.
        if (obj == null) {
            if (json.has("key")) {
                if (json.isNull("key")) {
                    // createObjectInternal receives the key, acceptDefaultValue true and no
                    // excluded fields. A JSON null key is passed on as null.
                    obj = (io.realm.com_galtavo_gdmhealth_hub_model_InstallationRealmProxy) realm.createObjectInternal(Installation.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_galtavo_gdmhealth_hub_model_InstallationRealmProxy) realm.createObjectInternal(Installation.class, json.getString("key"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
            }
        }
        // obj is managed from here on, so each setter below writes straight to the row.
        if (json.has("uuid")) {
            if (json.isNull("uuid")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$uuid(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$uuid((String) json.getString("uuid"));
            }
        }
        if (json.has("uniqueDeviceCode")) {
            if (json.isNull("uniqueDeviceCode")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$uniqueDeviceCode(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$uniqueDeviceCode((String) json.getString("uniqueDeviceCode"));
            }
        }
        if (json.has("dateFirstLaunched")) {
            if (json.isNull("dateFirstLaunched")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$dateFirstLaunched(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$dateFirstLaunched((String) json.getString("dateFirstLaunched"));
            }
        }
        if (json.has("appProduct")) {
            if (json.isNull("appProduct")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$appProduct(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$appProduct((String) json.getString("appProduct"));
            }
        }
        if (json.has("appVersion")) {
            if (json.isNull("appVersion")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$appVersion(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$appVersion((String) json.getString("appVersion"));
            }
        }
        if (json.has("phoneOs")) {
            if (json.isNull("phoneOs")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$phoneOs(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$phoneOs((String) json.getString("phoneOs"));
            }
        }
        if (json.has("phoneOsVersion")) {
            if (json.isNull("phoneOsVersion")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$phoneOsVersion(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$phoneOsVersion((String) json.getString("phoneOsVersion"));
            }
        }
        if (json.has("deviceManufacturer")) {
            if (json.isNull("deviceManufacturer")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceManufacturer(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceManufacturer((String) json.getString("deviceManufacturer"));
            }
        }
        if (json.has("deviceModel")) {
            if (json.isNull("deviceModel")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceModel(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceModel((String) json.getString("deviceModel"));
            }
        }
        if (json.has("deviceDisplayName")) {
            if (json.isNull("deviceDisplayName")) {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceDisplayName(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceDisplayName((String) json.getString("deviceDisplayName"));
            }
        }
        // status is required: an explicit null is rejected, while a missing 'status' leaves the
        // row's value as it was.
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$status((int) json.getInt("status"));
            }
        }
        // Returns the managed proxy, whether it was found by key or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into a plain unmanaged Installation, then copies it into the Realm.
     * There is no update mode. A 'key' member is mandatory, though its value may be null. Members
     * with unknown names are skipped, so extra data does not fail the import.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.galtavo.gdmhealth.hub.model.Installation createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unmanaged model object, so no Realm row exists until copyToRealm at the end.
        com.galtavo.gdmhealth.hub.model.Installation obj = new com.galtavo.gdmhealth.hub.model.Installation();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                // A JSON null must still be consumed with skipValue. Otherwise the reader would
                // stay on that token and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$key(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$key((String) reader.nextString());
                }
                // Set for a null key too. Only a missing 'key' member is treated as an error.
                jsonHasPrimaryKey = true;
            } else if (name.equals("uuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$uuid(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$uuid((String) reader.nextString());
                }
            } else if (name.equals("uniqueDeviceCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$uniqueDeviceCode(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$uniqueDeviceCode((String) reader.nextString());
                }
            } else if (name.equals("dateFirstLaunched")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$dateFirstLaunched(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$dateFirstLaunched((String) reader.nextString());
                }
            } else if (name.equals("appProduct")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$appProduct(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$appProduct((String) reader.nextString());
                }
            } else if (name.equals("appVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$appVersion(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$appVersion((String) reader.nextString());
                }
            } else if (name.equals("phoneOs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$phoneOs(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$phoneOs((String) reader.nextString());
                }
            } else if (name.equals("phoneOsVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$phoneOsVersion(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$phoneOsVersion((String) reader.nextString());
                }
            } else if (name.equals("deviceManufacturer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceManufacturer(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceManufacturer((String) reader.nextString());
                }
            } else if (name.equals("deviceModel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceModel(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceModel((String) reader.nextString());
                }
            } else if (name.equals("deviceDisplayName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceDisplayName(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$deviceDisplayName((String) reader.nextString());
                }
            } else if (name.equals("status")) {
                // status cannot be null. This exception ends the import before any row exists,
                // because copying happens only after endObject.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) obj).realmSet$status((int) reader.nextInt());
                }
            } else {
                // Members with any other name, including nested objects or arrays, are skipped
                // whole by skipValue.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so 'key' may appear at any position
        // among the members.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
        }
        // The managed copy returned by copyToRealm is handed back, not the unmanaged obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context, constructing the
     * proxy, and clearing the context. copy uses it once the builder has created the row.
     */
    private static com_galtavo_gdmhealth_hub_model_InstallationRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(Installation.class), false, Collections.<String> emptyList());
        io.realm.com_galtavo_gdmhealth_hub_model_InstallationRealmProxy obj = new io.realm.com_galtavo_gdmhealth_hub_model_InstallationRealmProxy();
        // Cleared right after construction so that later proxies on this thread cannot bind to
        // this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying a model object into this Realm. A managed object from another thread
     * is rejected, and one already in this Realm file is returned as it is. Otherwise the cache
     * resolves objects already handled in this operation. With update set, a row with the same key
     * is overwritten through update; when no row matches, copy creates a new one.
     */
    public static Installation copyOrUpdate(Realm realm, InstallationColumnInfo columnInfo, Installation object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Realm objects are confined to the thread of their Realm instance, so a
                // cross-thread copy is refused before any of the object's fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same Realm file, so nothing needs copying. A managed
                // object from a different file falls through and is copied field by field.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed counterparts for the current operation, so an
        // object reached twice maps to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Installation) cachedRealmObject;
        }
        Installation realmObject = null;
        // Starts as the caller's update flag and drops to false when no row has this key. Example:
        // update true with key 'abc' absent ends in copy(..., update=true, ...), which creates a
        // new row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Installation.class);
            long pkColumnIndex = columnInfo.keyColumn;
            String value = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$key();
            long rowIndex = Table.NO_MATCH;
            // A null key is a valid primary-key value here, so it is searched with findFirstNull
            // instead of being skipped.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_galtavo_gdmhealth_hub_model_InstallationRealmProxy();
                    // Cached before update runs, so later references to the same source object in
                    // this operation resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all twelve field values of newObject and returns its proxy. The
     * key is staged together with the other columns in one builder, and the builder receives the
     * import flags passed in.
     */
    public static Installation copy(Realm realm, InstallationColumnInfo columnInfo, Installation newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Installation) cachedRealmObject;
        }

        // newObject is read only through the accessor interface, so it may be an unmanaged model
        // or a proxy from another Realm file.
        com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface unmanagedSource = (com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) newObject;

        Table table = realm.getTable(Installation.class);
        // The builder is sized by maxColumnIndex. The staged values become a row in
        // createNewObject below.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.keyColumn, unmanagedSource.realmGet$key());
        builder.addString(columnInfo.uuidColumn, unmanagedSource.realmGet$uuid());
        builder.addString(columnInfo.uniqueDeviceCodeColumn, unmanagedSource.realmGet$uniqueDeviceCode());
        builder.addString(columnInfo.dateFirstLaunchedColumn, unmanagedSource.realmGet$dateFirstLaunched());
        builder.addString(columnInfo.appProductColumn, unmanagedSource.realmGet$appProduct());
        builder.addString(columnInfo.appVersionColumn, unmanagedSource.realmGet$appVersion());
        builder.addString(columnInfo.phoneOsColumn, unmanagedSource.realmGet$phoneOs());
        builder.addString(columnInfo.phoneOsVersionColumn, unmanagedSource.realmGet$phoneOsVersion());
        builder.addString(columnInfo.deviceManufacturerColumn, unmanagedSource.realmGet$deviceManufacturer());
        builder.addString(columnInfo.deviceModelColumn, unmanagedSource.realmGet$deviceModel());
        builder.addString(columnInfo.deviceDisplayNameColumn, unmanagedSource.realmGet$deviceDisplayName());
        builder.addInteger(columnInfo.statusColumn, unmanagedSource.realmGet$status());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        io.realm.com_galtavo_gdmhealth_hub_model_InstallationRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object so that later references to it in the same operation
        // reuse this proxy rather than creating a second row with the same key.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native table calls without building a proxy, and returns
     * its row index. An object already managed by this Realm file just returns its current row
     * index. An existing key raises the duplicate-key exception, so this path only adds rows.
     */
    public static long insert(Realm realm, Installation object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Path equality is the test for the same Realm file. A managed object from a different
            // file is inserted as a new row, like an unmanaged one.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Installation.class);
        // Native table pointer fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        InstallationColumnInfo columnInfo = (InstallationColumnInfo) realm.getSchema().getColumnInfo(Installation.class);
        long pkColumnIndex = columnInfo.keyColumn;
        long rowIndex = Table.NO_MATCH;
        // Typed as Object because createRowWithPrimaryKey takes the key as Object. For the string
        // lookup it is cast back to String.
        Object primaryKeyValue = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // No match creates a row carrying the key, and a match throws. For example, inserting key
        // 'x' twice into one Realm fails on the second call.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table,pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes, so the caller's cache maps the object to its row as
        // soon as the row exists.
        cache.put(object, rowIndex);
        String realmGet$uuid = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$uuid();
        // Null string fields are skipped. The row was just created, so its nullable columns keep
        // their initial value rather than receiving an explicit write.
        if (realmGet$uuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uuidColumn, rowIndex, realmGet$uuid, false);
        }
        String realmGet$uniqueDeviceCode = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$uniqueDeviceCode();
        if (realmGet$uniqueDeviceCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uniqueDeviceCodeColumn, rowIndex, realmGet$uniqueDeviceCode, false);
        }
        String realmGet$dateFirstLaunched = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$dateFirstLaunched();
        if (realmGet$dateFirstLaunched != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateFirstLaunchedColumn, rowIndex, realmGet$dateFirstLaunched, false);
        }
        String realmGet$appProduct = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$appProduct();
        if (realmGet$appProduct != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appProductColumn, rowIndex, realmGet$appProduct, false);
        }
        String realmGet$appVersion = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$appVersion();
        if (realmGet$appVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appVersionColumn, rowIndex, realmGet$appVersion, false);
        }
        String realmGet$phoneOs = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$phoneOs();
        if (realmGet$phoneOs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneOsColumn, rowIndex, realmGet$phoneOs, false);
        }
        String realmGet$phoneOsVersion = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$phoneOsVersion();
        if (realmGet$phoneOsVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneOsVersionColumn, rowIndex, realmGet$phoneOsVersion, false);
        }
        String realmGet$deviceManufacturer = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceManufacturer();
        if (realmGet$deviceManufacturer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceManufacturerColumn, rowIndex, realmGet$deviceManufacturer, false);
        }
        String realmGet$deviceModel = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceModel();
        if (realmGet$deviceModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceModelColumn, rowIndex, realmGet$deviceModel, false);
        }
        String realmGet$deviceDisplayName = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceDisplayName();
        if (realmGet$deviceDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceDisplayNameColumn, rowIndex, realmGet$deviceDisplayName, false);
        }
        // status is primitive and always written. The final false on each native setter is the
        // default-value flag, unlike the true used by setters during construction.
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColumn, rowIndex, ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface)object).realmGet$status(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer, column info and key column are resolved
     * once for all objects. Each element is cast to Installation, so the iterator must yield only
     * that type. Objects already in cache are skipped, so one instance appearing twice is inserted
     * only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Installation.class);
        long tableNativePtr = table.getNativePtr();
        InstallationColumnInfo columnInfo = (InstallationColumnInfo) realm.getSchema().getColumnInfo(Installation.class);
        long pkColumnIndex = columnInfo.keyColumn;
        com.galtavo.gdmhealth.hub.model.Installation object = null;
        while (objects.hasNext()) {
            object = (com.galtavo.gdmhealth.hub.model.Installation) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // Managed objects of this Realm file are only recorded with their existing row
                    // index. No columns are written for them.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table,pkColumnIndex, primaryKeyValue);
                } else {
                    // Unlike insertOrUpdate, a key that is already present aborts with the
                    // duplicate-key exception, including one inserted earlier in this batch by a
                    // different object.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$uuid = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$uuid();
                if (realmGet$uuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uuidColumn, rowIndex, realmGet$uuid, false);
                }
                String realmGet$uniqueDeviceCode = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$uniqueDeviceCode();
                if (realmGet$uniqueDeviceCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uniqueDeviceCodeColumn, rowIndex, realmGet$uniqueDeviceCode, false);
                }
                String realmGet$dateFirstLaunched = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$dateFirstLaunched();
                if (realmGet$dateFirstLaunched != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateFirstLaunchedColumn, rowIndex, realmGet$dateFirstLaunched, false);
                }
                String realmGet$appProduct = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$appProduct();
                if (realmGet$appProduct != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appProductColumn, rowIndex, realmGet$appProduct, false);
                }
                String realmGet$appVersion = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$appVersion();
                if (realmGet$appVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appVersionColumn, rowIndex, realmGet$appVersion, false);
                }
                String realmGet$phoneOs = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$phoneOs();
                if (realmGet$phoneOs != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneOsColumn, rowIndex, realmGet$phoneOs, false);
                }
                String realmGet$phoneOsVersion = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$phoneOsVersion();
                if (realmGet$phoneOsVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneOsVersionColumn, rowIndex, realmGet$phoneOsVersion, false);
                }
                String realmGet$deviceManufacturer = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceManufacturer();
                if (realmGet$deviceManufacturer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceManufacturerColumn, rowIndex, realmGet$deviceManufacturer, false);
                }
                String realmGet$deviceModel = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceModel();
                if (realmGet$deviceModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceModelColumn, rowIndex, realmGet$deviceModel, false);
                }
                String realmGet$deviceDisplayName = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceDisplayName();
                if (realmGet$deviceDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceDisplayNameColumn, rowIndex, realmGet$deviceDisplayName, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusColumn, rowIndex, ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface)object).realmGet$status(), false);
            }
        }
    }

    /**
     * Like insert, except that a row with the same key is reused and overwritten instead of
     * raising an error. Every column is written, and null strings are set to null explicitly
     * because the target row may hold older values. Example: row 'a' with appVersion '1.0',
     * updated from an object with key 'a' and appVersion null, ends with appVersion null.
     */
    public static long insertOrUpdate(Realm realm, Installation object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Installation.class);
        long tableNativePtr = table.getNativePtr();
        InstallationColumnInfo columnInfo = (InstallationColumnInfo) realm.getSchema().getColumnInfo(Installation.class);
        long pkColumnIndex = columnInfo.keyColumn;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$key();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Only a missing key creates a row. An existing row is kept and its columns are
        // overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table,pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$uuid = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$uuid();
        if (realmGet$uuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uuidColumn, rowIndex, realmGet$uuid, false);
        } else {
            // The explicit null is needed here, unlike in insert, because skipping would leave the
            // previous value of an updated row in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.uuidColumn, rowIndex, false);
        }
        String realmGet$uniqueDeviceCode = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$uniqueDeviceCode();
        if (realmGet$uniqueDeviceCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uniqueDeviceCodeColumn, rowIndex, realmGet$uniqueDeviceCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uniqueDeviceCodeColumn, rowIndex, false);
        }
        String realmGet$dateFirstLaunched = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$dateFirstLaunched();
        if (realmGet$dateFirstLaunched != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateFirstLaunchedColumn, rowIndex, realmGet$dateFirstLaunched, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateFirstLaunchedColumn, rowIndex, false);
        }
        String realmGet$appProduct = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$appProduct();
        if (realmGet$appProduct != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appProductColumn, rowIndex, realmGet$appProduct, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appProductColumn, rowIndex, false);
        }
        String realmGet$appVersion = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$appVersion();
        if (realmGet$appVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appVersionColumn, rowIndex, realmGet$appVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColumn, rowIndex, false);
        }
        String realmGet$phoneOs = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$phoneOs();
        if (realmGet$phoneOs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneOsColumn, rowIndex, realmGet$phoneOs, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneOsColumn, rowIndex, false);
        }
        String realmGet$phoneOsVersion = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$phoneOsVersion();
        if (realmGet$phoneOsVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneOsVersionColumn, rowIndex, realmGet$phoneOsVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneOsVersionColumn, rowIndex, false);
        }
        String realmGet$deviceManufacturer = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceManufacturer();
        if (realmGet$deviceManufacturer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceManufacturerColumn, rowIndex, realmGet$deviceManufacturer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceManufacturerColumn, rowIndex, false);
        }
        String realmGet$deviceModel = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceModel();
        if (realmGet$deviceModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceModelColumn, rowIndex, realmGet$deviceModel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceModelColumn, rowIndex, false);
        }
        String realmGet$deviceDisplayName = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceDisplayName();
        if (realmGet$deviceDisplayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceDisplayNameColumn, rowIndex, realmGet$deviceDisplayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceDisplayNameColumn, rowIndex, false);
        }
        // status has no null case and is overwritten every time.
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColumn, rowIndex, ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface)object).realmGet$status(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules. The cache check skips repeats
     * of the same instance, while two distinct objects sharing a key both write to one row and the
     * later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Installation.class);
        long tableNativePtr = table.getNativePtr();
        InstallationColumnInfo columnInfo = (InstallationColumnInfo) realm.getSchema().getColumnInfo(Installation.class);
        long pkColumnIndex = columnInfo.keyColumn;
        com.galtavo.gdmhealth.hub.model.Installation object = null;
        while (objects.hasNext()) {
            object = (com.galtavo.gdmhealth.hub.model.Installation) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // An object already managed by this Realm file is mapped to its current row
                    // and left unwritten.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$key();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                // A new row is created only for an unseen key. Otherwise the found row is
                // overwritten column by column.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table,pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$uuid = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$uuid();
                if (realmGet$uuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uuidColumn, rowIndex, realmGet$uuid, false);
                } else {
                    // Cleared explicitly so that an existing row does not keep an older uuid.
                    Table.nativeSetNull(tableNativePtr, columnInfo.uuidColumn, rowIndex, false);
                }
                String realmGet$uniqueDeviceCode = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$uniqueDeviceCode();
                if (realmGet$uniqueDeviceCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uniqueDeviceCodeColumn, rowIndex, realmGet$uniqueDeviceCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uniqueDeviceCodeColumn, rowIndex, false);
                }
                String realmGet$dateFirstLaunched = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$dateFirstLaunched();
                if (realmGet$dateFirstLaunched != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateFirstLaunchedColumn, rowIndex, realmGet$dateFirstLaunched, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateFirstLaunchedColumn, rowIndex, false);
                }
                String realmGet$appProduct = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$appProduct();
                if (realmGet$appProduct != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appProductColumn, rowIndex, realmGet$appProduct, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appProductColumn, rowIndex, false);
                }
                String realmGet$appVersion = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$appVersion();
                if (realmGet$appVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appVersionColumn, rowIndex, realmGet$appVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appVersionColumn, rowIndex, false);
                }
                String realmGet$phoneOs = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$phoneOs();
                if (realmGet$phoneOs != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneOsColumn, rowIndex, realmGet$phoneOs, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.phoneOsColumn, rowIndex, false);
                }
                String realmGet$phoneOsVersion = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$phoneOsVersion();
                if (realmGet$phoneOsVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneOsVersionColumn, rowIndex, realmGet$phoneOsVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.phoneOsVersionColumn, rowIndex, false);
                }
                String realmGet$deviceManufacturer = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceManufacturer();
                if (realmGet$deviceManufacturer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceManufacturerColumn, rowIndex, realmGet$deviceManufacturer, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceManufacturerColumn, rowIndex, false);
                }
                String realmGet$deviceModel = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceModel();
                if (realmGet$deviceModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceModelColumn, rowIndex, realmGet$deviceModel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceModelColumn, rowIndex, false);
                }
                String realmGet$deviceDisplayName = ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) object).realmGet$deviceDisplayName();
                if (realmGet$deviceDisplayName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceDisplayNameColumn, rowIndex, realmGet$deviceDisplayName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceDisplayNameColumn, rowIndex, false);
                }
                // Written unconditionally, like every other column in this path.
                Table.nativeSetLong(tableNativePtr, columnInfo.statusColumn, rowIndex, ((com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface)object).realmGet$status(), false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged Installation. It returns null beyond maxDepth
     * or for a null input. The cache keeps one copy per source, together with the smallest depth
     * at which it was reached. Example: maxDepth 1 with currentDepth 2 returns null, while
     * currentDepth 0 copies all twelve fields.
     */
    public static Installation createDetachedCopy(Installation realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // cache is keyed by the managed source object and is shared across the whole detach
        // operation.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Installation unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.galtavo.gdmhealth.hub.model.Installation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Installation)cachedObject.object;
            }
            unmanagedObject = (Installation)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Each field is read from the managed source and set on the plain copy. With no link
        // fields, depth only decides whether a copy is made at all.
        com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface unmanagedCopy = (com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) unmanagedObject;
        com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface realmSource = (com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) realmObject;
        // The key is set on a plain Installation, not on a proxy, so the throwing realmSet$key
        // override above does not apply to it.
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        unmanagedCopy.realmSet$uuid(realmSource.realmGet$uuid());
        unmanagedCopy.realmSet$uniqueDeviceCode(realmSource.realmGet$uniqueDeviceCode());
        unmanagedCopy.realmSet$dateFirstLaunched(realmSource.realmGet$dateFirstLaunched());
        unmanagedCopy.realmSet$appProduct(realmSource.realmGet$appProduct());
        unmanagedCopy.realmSet$appVersion(realmSource.realmGet$appVersion());
        unmanagedCopy.realmSet$phoneOs(realmSource.realmGet$phoneOs());
        unmanagedCopy.realmSet$phoneOsVersion(realmSource.realmGet$phoneOsVersion());
        unmanagedCopy.realmSet$deviceManufacturer(realmSource.realmGet$deviceManufacturer());
        unmanagedCopy.realmSet$deviceModel(realmSource.realmGet$deviceModel());
        unmanagedCopy.realmSet$deviceDisplayName(realmSource.realmGet$deviceDisplayName());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the row behind realmObject with the values of newObject, and
     * returns realmObject itself. When reached from copyOrUpdate, the key written is the one the
     * row was found by, so the row keeps its key.
     */
    static com.galtavo.gdmhealth.hub.model.Installation update(Realm realm, InstallationColumnInfo columnInfo, com.galtavo.gdmhealth.hub.model.Installation realmObject, com.galtavo.gdmhealth.hub.model.Installation newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface realmObjectSource = (com_galtavo_gdmhealth_hub_model_InstallationRealmProxyInterface) newObject;
        Table table = realm.getTable(Installation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addString(columnInfo.keyColumn, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.uuidColumn, realmObjectSource.realmGet$uuid());
        builder.addString(columnInfo.uniqueDeviceCodeColumn, realmObjectSource.realmGet$uniqueDeviceCode());
        builder.addString(columnInfo.dateFirstLaunchedColumn, realmObjectSource.realmGet$dateFirstLaunched());
        builder.addString(columnInfo.appProductColumn, realmObjectSource.realmGet$appProduct());
        builder.addString(columnInfo.appVersionColumn, realmObjectSource.realmGet$appVersion());
        builder.addString(columnInfo.phoneOsColumn, realmObjectSource.realmGet$phoneOs());
        builder.addString(columnInfo.phoneOsVersionColumn, realmObjectSource.realmGet$phoneOsVersion());
        builder.addString(columnInfo.deviceManufacturerColumn, realmObjectSource.realmGet$deviceManufacturer());
        builder.addString(columnInfo.deviceModelColumn, realmObjectSource.realmGet$deviceModel());
        builder.addString(columnInfo.deviceDisplayNameColumn, realmObjectSource.realmGet$deviceDisplayName());
        builder.addInteger(columnInfo.statusColumn, realmObjectSource.realmGet$status());

        // Applies the staged values to the existing row instead of adding a new one, honoring the
        // flags given to the builder.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Describes the bound row field by field. An object that RealmObject.isValid rejects, such as
     * a deleted row or one from a closed Realm, yields 'Invalid object'. Example: key 'a', all
     * strings null and status 2 give 'Installation = proxy[{key:a},{uuid:null},...,{status:2}]'.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Installation = proxy[");
        stringBuilder.append("{key:");
        // Each getter is called twice, once for the null test and once for the value. Null fields
        // print as the text null.
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uuid:");
        stringBuilder.append(realmGet$uuid() != null ? realmGet$uuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uniqueDeviceCode:");
        stringBuilder.append(realmGet$uniqueDeviceCode() != null ? realmGet$uniqueDeviceCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateFirstLaunched:");
        stringBuilder.append(realmGet$dateFirstLaunched() != null ? realmGet$dateFirstLaunched() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appProduct:");
        stringBuilder.append(realmGet$appProduct() != null ? realmGet$appProduct() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appVersion:");
        stringBuilder.append(realmGet$appVersion() != null ? realmGet$appVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneOs:");
        stringBuilder.append(realmGet$phoneOs() != null ? realmGet$phoneOs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneOsVersion:");
        stringBuilder.append(realmGet$phoneOsVersion() != null ? realmGet$phoneOsVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceManufacturer:");
        stringBuilder.append(realmGet$deviceManufacturer() != null ? realmGet$deviceManufacturer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceModel:");
        stringBuilder.append(realmGet$deviceModel() != null ? realmGet$deviceModel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceDisplayName:");
        stringBuilder.append(realmGet$deviceDisplayName() != null ? realmGet$deviceDisplayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the object's location, not its field values: the Realm path, table name and row
     * index, combined with the 17/31 scheme. Two proxies on the same row therefore hash alike. The
     * long row index is folded to an int by XOR of its high and low halves; for example, 5 gives
     * 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only to another proxy of exactly this class on the same Realm path, table and row
     * index. Field values are not compared. An unmanaged Installation is never equal to a proxy
     * because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_galtavo_gdmhealth_hub_model_InstallationRealmProxy aInstallation = (com_galtavo_gdmhealth_hub_model_InstallationRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInstallation.proxyState.getRealm$realm().getPath();
        // Null-tolerant path comparison: two null paths match, while one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInstallation.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same file and table with different row indexes means different objects, even if
        // every field holds the same value.
        if (proxyState.getRow$realm().getIndex() != aInstallation.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
