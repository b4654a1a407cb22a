/*
 * Stores a MedicationsPlan as one row holding four string lists, named breakfast, lunch, dinner
 * and bedtime, that may contain null items, and reads and writes those lists through the row's
 * native lists. MedicationsPlanColumnInfo looks up the column keys from the schema, and every
 * accessor and static helper below addresses the columns through such an instance. Live proxies
 * come from createProxyFromRow, which fills the per-thread object context before calling the
 * constructor so that realm$injectObjectContext can take the realm, row and column info from it.
 * The static helpers bring data in (from JSON, by copying, or by raw insert) and take it out as
 * detached copies. Each helper keeps a map keyed by source object so that an object reached twice
 * is handled once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;

import com.galtavo.gdmhealth.hub.model.MedicationsPlan;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxy extends com.galtavo.gdmhealth.hub.model.MedicationsPlan
    implements RealmObjectProxy, com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxyInterface {

    /**
     * Holds the resolved column keys for the four list properties. All accessors and writers look
     * columns up here rather than by name, so a key that no longer matches the schema would make
     * them read or write the wrong column.
     */
    static final class MedicationsPlanColumnInfo extends ColumnInfo {
        long breakfastColumn;
        long lunchColumn;
        long dinnerColumn;
        long bedtimeColumn;
        /**
         * Passed to OsObjectBuilder in copy so the builder can size its column slots.
         */
        long maxColumnIndex;

        /**
         * The capacity of 4 matches the four columns registered below. Each addColumnDetails call
         * resolves one property in the "MedicationsPlan" object schema and returns its key.
         */
        MedicationsPlanColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MedicationsPlan");
            this.breakfastColumn = addColumnDetails("breakfastMedSnomeds", "breakfastMedSnomeds", objectSchemaInfo);
            this.lunchColumn = addColumnDetails("lunchMedSnomeds", "lunchMedSnomeds", objectSchemaInfo);
            this.dinnerColumn = addColumnDetails("dinnerMedSnomeds", "dinnerMedSnomeds", objectSchemaInfo);
            this.bedtimeColumn = addColumnDetails("bedtimeMedSnomeds", "bedtimeMedSnomeds", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of an existing column info with the requested mutability, then copies the
         * key fields across, since the superclass constructor does not copy subclass fields.
         */
        MedicationsPlanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MedicationsPlanColumnInfo(this, mutable);
        }

        /**
         * Copies every key field, including maxColumnIndex. A key field added to this class but
         * left out here would keep its default value of 0 in copies.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MedicationsPlanColumnInfo src = (MedicationsPlanColumnInfo) rawSrc;
            final MedicationsPlanColumnInfo dst = (MedicationsPlanColumnInfo) rawDst;
            dst.breakfastColumn = src.breakfastColumn;
            dst.lunchColumn = src.lunchColumn;
            dst.dinnerColumn = src.dinnerColumn;
            dst.bedtimeColumn = src.bedtimeColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext. It stays null until then, so accessors must not run before
     * injection.
     */
    private MedicationsPlanColumnInfo columnInfo;
    private ProxyState<com.galtavo.gdmhealth.hub.model.MedicationsPlan> proxyState;
    /**
     * Lazily filled by the matching getter and reused afterwards. It wraps the column's native
     * list rather than a snapshot of its items, so it does not need resetting when the setter
     * rewrites that list.
     */
    private RealmList<String> breakfastMedSnomedsCache;
    private RealmList<String> lunchMedSnomedsCache;
    private RealmList<String> dinnerMedSnomedsCache;
    private RealmList<String> bedtimeMedSnomedsCache;

    /**
     * proxyState is expected to be set already by realm$injectObjectContext from the object
     * context that createProxyFromRow fills. Marking construction finished here ends the period in
     * which the setters drop writes.
     */
    com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection is one-shot: a proxy that already has state keeps it, so calling this again
        // cannot rebind it to another row.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local and is only populated around proxy construction, as in
        // createProxyFromRow. Reading it at any other time would pick up whatever that thread last
        // set.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MedicationsPlanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.galtavo.gdmhealth.hub.model.MedicationsPlan>(this);
        proxyState.setRealm$realm(context.a());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$breakfastMedSnomeds() {
        // Checks realm validity before the cache is consulted, so a cached list is not returned
        // from a realm that fails checkIfValid.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (breakfastMedSnomedsCache != null) {
            return breakfastMedSnomedsCache;
        } else {
            // Wraps the row's native string list for this column in a RealmList bound to the same
            // realm. The first call pays for the lookup and later calls return the stored wrapper.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.breakfastColumn, RealmFieldType.STRING_LIST);
            breakfastMedSnomedsCache = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return breakfastMedSnomedsCache;
        }
    }

    @Override
    public void realmSet$breakfastMedSnomeds(RealmList<String> value) {
        // While the object is still under construction, the setter writes nothing when default
        // values are not accepted or when this field is in the exclusion list. createProxyFromRow
        // passes false for accepting defaults, so field initialisation done during construction
        // cannot overwrite what the row already stores.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("breakfastMedSnomeds")) {
                return;
            }
        }

        // Replaces the whole list. The column is cleared first, and a null value then leaves it
        // empty rather than null. Example: ["a", null, "b"] is stored as three items in that
        // order, with the middle one written by addNull.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.breakfastColumn, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Null items are kept as null entries instead of being skipped, so the stored size equals
        // value.size().
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$lunchMedSnomeds() {
        // Same lazy-cache pattern as the breakfast getter, applied to the lunch column.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (lunchMedSnomedsCache != null) {
            return lunchMedSnomedsCache;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.lunchColumn, RealmFieldType.STRING_LIST);
            lunchMedSnomedsCache = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return lunchMedSnomedsCache;
        }
    }

    @Override
    public void realmSet$lunchMedSnomeds(RealmList<String> value) {
        // Same construction-time guard as the breakfast setter, keyed on "lunchMedSnomeds".
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("lunchMedSnomeds")) {
                return;
            }
        }

        // Clear-then-append, as for breakfast. A null value leaves an empty lunch list.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.lunchColumn, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$dinnerMedSnomeds() {
        // Lazy cached wrapper over the dinner column's native list.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (dinnerMedSnomedsCache != null) {
            return dinnerMedSnomedsCache;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.dinnerColumn, RealmFieldType.STRING_LIST);
            dinnerMedSnomedsCache = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return dinnerMedSnomedsCache;
        }
    }

    @Override
    public void realmSet$dinnerMedSnomeds(RealmList<String> value) {
        // Writes are dropped during construction unless defaults are accepted and
        // "dinnerMedSnomeds" is not excluded.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dinnerMedSnomeds")) {
                return;
            }
        }

        // The dinner list is cleared and refilled in iteration order, with null items kept.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.dinnerColumn, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$bedtimeMedSnomeds() {
        // Lazy cached wrapper over the bedtime column's native list.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (bedtimeMedSnomedsCache != null) {
            return bedtimeMedSnomedsCache;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.bedtimeColumn, RealmFieldType.STRING_LIST);
            bedtimeMedSnomedsCache = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return bedtimeMedSnomedsCache;
        }
    }

    @Override
    public void realmSet$bedtimeMedSnomeds(RealmList<String> value) {
        // Writes are dropped during construction unless defaults are accepted and
        // "bedtimeMedSnomeds" is not excluded.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bedtimeMedSnomeds")) {
                return;
            }
        }

        // The bedtime list is cleared and refilled. A null value results in an empty list.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.bedtimeColumn, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Describes the schema the code expects. The capacities 4 and 0 match the four persisted list
     * properties and no computed ones. The false flag makes list items not required, which allows
     * the addNull calls used by the writers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MedicationsPlan", 4, 0);
        builder.addPersistedValueListProperty("breakfastMedSnomeds", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty("lunchMedSnomeds", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty("dinnerMedSnomeds", RealmFieldType.STRING_LIST, false);
        builder.addPersistedValueListProperty("bedtimeMedSnomeds", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, not a fresh one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema. The schema must contain a "MedicationsPlan"
     * class with the four list properties, because the constructor looks each of them up.
     */
    public static MedicationsPlanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MedicationsPlanColumnInfo(schemaInfo);
    }

    /**
     * Must agree with the name used in the schema builder and in ClassNameHelper, since all three
     * identify the same table.
     */
    public static String getSimpleClassName() {
        return "MedicationsPlan";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MedicationsPlan";
    }

    @SuppressWarnings("cast")
    public static com.galtavo.gdmhealth.hub.model.MedicationsPlan createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The initial capacity of 4 is one slot per list field. Example: JSON carrying only
        // "lunchMedSnomeds" yields ["lunchMedSnomeds"], and a JSON object with none of the four
        // keys yields an empty list.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("breakfastMedSnomeds")) {
            excludeFields.add("breakfastMedSnomeds");
        }
        if (json.has("lunchMedSnomeds")) {
            excludeFields.add("lunchMedSnomeds");
        }
        if (json.has("dinnerMedSnomeds")) {
            excludeFields.add("dinnerMedSnomeds");
        }
        if (json.has("bedtimeMedSnomeds")) {
            excludeFields.add("bedtimeMedSnomeds");
        }
        // The class, the value true and the collected field names are passed along together, and
        // the result is cast to the generated interface below. Only the fields the JSON carries
        // are named in the exclusion list.
        com.galtavo.gdmhealth.hub.model.MedicationsPlan obj = realm.t(MedicationsPlan.class, true, excludeFields);

        // From here every field is reached through the proxy interface, whose getters return the
        // row-backed lists described above. Each list is then passed together with the JSON and
        // its key.
        final com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxyInterface objProxy = (com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxyInterface) obj;
        m.b(objProxy.realmGet$breakfastMedSnomeds(), json, "breakfastMedSnomeds");
        m.b(objProxy.realmGet$lunchMedSnomeds(), json, "lunchMedSnomeds");
        m.b(objProxy.realmGet$dinnerMedSnomeds(), json, "dinnerMedSnomeds");
        m.b(objProxy.realmGet$bedtimeMedSnomeds(), json, "bedtimeMedSnomeds");
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.galtavo.gdmhealth.hub.model.MedicationsPlan createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Builds a plain unmanaged MedicationsPlan first and copies it into the realm only after
        // the whole JSON object has been read. A parse failure partway through therefore adds
        // nothing to the realm.
        com.galtavo.gdmhealth.hub.model.MedicationsPlan obj = new com.galtavo.gdmhealth.hub.model.MedicationsPlan();
        final com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxyInterface objProxy = (com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxyInterface) obj;
        reader.beginObject();
        // Keys are matched exactly. Any other key has its value skipped, so unknown fields are
        // ignored instead of causing an error, and a key that appears twice is set twice with the
        // last value winning.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("breakfastMedSnomeds")) {
                objProxy.realmSet$breakfastMedSnomeds(m.a(String.class, reader));
            } else if (name.equals("lunchMedSnomeds")) {
                objProxy.realmSet$lunchMedSnomeds(m.a(String.class, reader));
            } else if (name.equals("dinnerMedSnomeds")) {
                objProxy.realmSet$dinnerMedSnomeds(m.a(String.class, reader));
            } else if (name.equals("bedtimeMedSnomeds")) {
                objProxy.realmSet$bedtimeMedSnomeds(m.a(String.class, reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm returns the managed copy. The unmanaged obj built above is not itself
        // attached to the realm.
        return realm.copyToRealm(obj);
    }

    /**
     * Constructs a live proxy for an existing row. The context must be filled before new and
     * cleared right after, so that realm$injectObjectContext finds this realm and row and the next
     * construction on the thread does not inherit them.
     */
    private static com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxy createProxyFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false turns off default-value acceptance and the empty list excludes nothing. Together
        // they make every setter call during construction return early.
        objectContext.set(realm, row, realm.getSchema().d(MedicationsPlan.class), false, Collections.<String>emptyList());
        com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxy obj = new com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxy();
        objectContext.clear();
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.galtavo.gdmhealth.hub.model.MedicationsPlan copy(Realm realm, MedicationsPlanColumnInfo columnInfo, com.galtavo.gdmhealth.hub.model.MedicationsPlan newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object already copied in this operation maps to its earlier copy, so two
        // references to one plan produce one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.galtavo.gdmhealth.hub.model.MedicationsPlan) cachedRealmObject;
        }

        Table table = realm.v(MedicationsPlan.class);
        // The builder is sized with maxColumnIndex from the column info and carries the import
        // flags. Each addStringList call below stages one column before the row is created.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addStringList(columnInfo.breakfastColumn, newObject.realmGet$breakfastMedSnomeds());
        builder.addStringList(columnInfo.lunchColumn, newObject.realmGet$lunchMedSnomeds());
        builder.addStringList(columnInfo.dinnerColumn, newObject.realmGet$dinnerMedSnomeds());
        builder.addStringList(columnInfo.bedtimeColumn, newObject.realmGet$bedtimeMedSnomeds());

        // Creates the row from the staged values, then wraps it in a proxy bound to this realm.
        com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxy realmObjectCopy = createProxyFromRow(realm, builder.createNewObject());

        // Records the mapping only after the row exists, so later lookups of the same source
        // object return this copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    @SuppressWarnings("cast")
    public static com.galtavo.gdmhealth.hub.model.MedicationsPlan copyOrUpdate(Realm realm, MedicationsPlanColumnInfo columnInfo, com.galtavo.gdmhealth.hub.model.MedicationsPlan object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object that is already managed is either rejected or returned unchanged. It is
        // rejected when its realm's `a` differs from this realm's `a`, and it is returned as is
        // when both realms share a path, since it already lives there.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The objectContext fetched above is not used further here. The decision rests on the
        // cache: a hit returns the earlier copy, and a miss copies the object into a new row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.galtavo.gdmhealth.hub.model.MedicationsPlan) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    @SuppressWarnings("cast")
    public static com.galtavo.gdmhealth.hub.model.MedicationsPlan createDetachedCopy(com.galtavo.gdmhealth.hub.model.MedicationsPlan realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Stops once depth passes maxDepth, and on a null source. Example: with maxDepth 0 a call
        // at depth 0 copies, while a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.galtavo.gdmhealth.hub.model.MedicationsPlan unmanagedObject;
        // On first sight, the copy is registered before its fields are filled, tagged with the
        // depth it was reached at.
        if (cachedObject == null) {
            unmanagedObject = new com.galtavo.gdmhealth.hub.model.MedicationsPlan();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.galtavo.gdmhealth.hub.model.MedicationsPlan) cachedObject.object;
            }
            unmanagedObject = (com.galtavo.gdmhealth.hub.model.MedicationsPlan) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxyInterface unmanagedCopy = (com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxyInterface) unmanagedObject;
        com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxyInterface realmSource = (com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxyInterface) realmObject;
        // Each list is replaced with a fresh unmanaged RealmList and then filled by addAll from
        // the managed source. The detached object therefore holds its own list instances rather
        // than the row's live lists.
        unmanagedCopy.realmSet$breakfastMedSnomeds(new RealmList<String>());
        unmanagedCopy.realmGet$breakfastMedSnomeds().addAll(realmSource.realmGet$breakfastMedSnomeds());
        unmanagedCopy.realmSet$lunchMedSnomeds(new RealmList<String>());
        unmanagedCopy.realmGet$lunchMedSnomeds().addAll(realmSource.realmGet$lunchMedSnomeds());
        unmanagedCopy.realmSet$dinnerMedSnomeds(new RealmList<String>());
        unmanagedCopy.realmGet$dinnerMedSnomeds().addAll(realmSource.realmGet$dinnerMedSnomeds());
        unmanagedCopy.realmSet$bedtimeMedSnomeds(new RealmList<String>());
        unmanagedCopy.realmGet$bedtimeMedSnomeds().addAll(realmSource.realmGet$bedtimeMedSnomeds());

        return unmanagedObject;
    }

    /**
     * Inserts without building a proxy and returns the row index. An object already managed in a
     * realm with the same path returns its existing index, and no new row is created.
     */
    public static long insert(Realm realm, com.galtavo.gdmhealth.hub.model.MedicationsPlan object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.v(MedicationsPlan.class);
        table.getNativePtr();
        MedicationsPlanColumnInfo columnInfo = (MedicationsPlanColumnInfo) realm.getSchema().d(MedicationsPlan.class);
        // Every other object gets a new row. Its index goes into the cache before the lists are
        // written, so callers can map this object to its row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        RealmList<String> breakfastList = object.realmGet$breakfastMedSnomeds();
        // A null list is skipped, leaving the column's list as the new row starts it. Null items
        // inside a list are stored with addNull.
        if (breakfastList != null) {
            OsList breakfastOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.breakfastColumn);
            for (String item : breakfastList) {
                if (item == null) {
                    breakfastOsList.addNull();
                } else {
                    breakfastOsList.addString(item);
                }
            }
        }

        // Lunch list, written the same way: skipped when null, with items kept in order and nulls
        // preserved.
        RealmList<String> lunchList = object.realmGet$lunchMedSnomeds();
        if (lunchList != null) {
            OsList lunchOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lunchColumn);
            for (String item : lunchList) {
                if (item == null) {
                    lunchOsList.addNull();
                } else {
                    lunchOsList.addString(item);
                }
            }
        }

        // Dinner list, written with the same null handling as the lists above.
        RealmList<String> dinnerList = object.realmGet$dinnerMedSnomeds();
        if (dinnerList != null) {
            OsList dinnerOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dinnerColumn);
            for (String item : dinnerList) {
                if (item == null) {
                    dinnerOsList.addNull();
                } else {
                    dinnerOsList.addString(item);
                }
            }
        }

        // Bedtime list, the last of the four columns written for this row.
        RealmList<String> bedtimeList = object.realmGet$bedtimeMedSnomeds();
        if (bedtimeList != null) {
            OsList bedtimeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bedtimeColumn);
            for (String item : bedtimeList) {
                if (item == null) {
                    bedtimeOsList.addNull();
                } else {
                    bedtimeOsList.addString(item);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table and column info are looked up once for the whole iterator
     * rather than once per object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.v(MedicationsPlan.class);
        table.getNativePtr();
        MedicationsPlanColumnInfo columnInfo = (MedicationsPlanColumnInfo) realm.getSchema().d(MedicationsPlan.class);
        while (objects.hasNext()) {
            com.galtavo.gdmhealth.hub.model.MedicationsPlan object = (com.galtavo.gdmhealth.hub.model.MedicationsPlan) objects.next();
            // Objects already in the cache are skipped, so an object listed twice, or handled by
            // an earlier call sharing this map, gets only one row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A managed object in a realm with the same path is recorded under its existing
                // row index instead of being inserted again.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            // Each remaining object gets a fresh row, whose index is cached before its lists are
            // filled.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);

            // Null lists leave the column as created. Otherwise each item is appended in order,
            // with nulls kept.
            RealmList<String> breakfastList = object.realmGet$breakfastMedSnomeds();
            if (breakfastList != null) {
                OsList breakfastOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.breakfastColumn);
                for (String item : breakfastList) {
                    if (item == null) {
                        breakfastOsList.addNull();
                    } else {
                        breakfastOsList.addString(item);
                    }
                }
            }

            // Lunch column for the current row, following the same pattern.
            RealmList<String> lunchList = object.realmGet$lunchMedSnomeds();
            if (lunchList != null) {
                OsList lunchOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lunchColumn);
                for (String item : lunchList) {
                    if (item == null) {
                        lunchOsList.addNull();
                    } else {
                        lunchOsList.addString(item);
                    }
                }
            }

            // Dinner column for the current row.
            RealmList<String> dinnerList = object.realmGet$dinnerMedSnomeds();
            if (dinnerList != null) {
                OsList dinnerOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dinnerColumn);
                for (String item : dinnerList) {
                    if (item == null) {
                        dinnerOsList.addNull();
                    } else {
                        dinnerOsList.addString(item);
                    }
                }
            }

            // Bedtime column for the current row. The loop then moves to the next object.
            RealmList<String> bedtimeList = object.realmGet$bedtimeMedSnomeds();
            if (bedtimeList != null) {
                OsList bedtimeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bedtimeColumn);
                for (String item : bedtimeList) {
                    if (item == null) {
                        bedtimeOsList.addNull();
                    } else {
                        bedtimeOsList.addString(item);
                    }
                }
            }
        }
    }

    /**
     * Same shape as insert, except that each column's list is cleared before it is filled.
     * Unmanaged objects still reach OsObject.createRow, so each one gets a new row.
     */
    public static long insertOrUpdate(Realm realm, com.galtavo.gdmhealth.hub.model.MedicationsPlan object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.v(MedicationsPlan.class);
        table.getNativePtr();
        MedicationsPlanColumnInfo columnInfo = (MedicationsPlanColumnInfo) realm.getSchema().d(MedicationsPlan.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        // The list is opened and cleared even when the source list is null, so a null source
        // leaves an empty list rather than whatever the row started with.
        OsList breakfastOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.breakfastColumn);
        breakfastOsList.removeAll();
        RealmList<String> breakfastList = object.realmGet$breakfastMedSnomeds();
        if (breakfastList != null) {
            for (String item : breakfastList) {
                if (item == null) {
                    breakfastOsList.addNull();
                } else {
                    breakfastOsList.addString(item);
                }
            }
        }

        // Lunch: clear, then append each item, with nulls kept.
        OsList lunchOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lunchColumn);
        lunchOsList.removeAll();
        RealmList<String> lunchList = object.realmGet$lunchMedSnomeds();
        if (lunchList != null) {
            for (String item : lunchList) {
                if (item == null) {
                    lunchOsList.addNull();
                } else {
                    lunchOsList.addString(item);
                }
            }
        }

        // Dinner: clear, then append each item, with nulls kept.
        OsList dinnerOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dinnerColumn);
        dinnerOsList.removeAll();
        RealmList<String> dinnerList = object.realmGet$dinnerMedSnomeds();
        if (dinnerList != null) {
            for (String item : dinnerList) {
                if (item == null) {
                    dinnerOsList.addNull();
                } else {
                    dinnerOsList.addString(item);
                }
            }
        }

        // Bedtime: clear, then append each item, with nulls kept.
        OsList bedtimeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bedtimeColumn);
        bedtimeOsList.removeAll();
        RealmList<String> bedtimeList = object.realmGet$bedtimeMedSnomeds();
        if (bedtimeList != null) {
            for (String item : bedtimeList) {
                if (item == null) {
                    bedtimeOsList.addNull();
                } else {
                    bedtimeOsList.addString(item);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, sharing its cache and same-realm rules with the batch insert
     * above.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.v(MedicationsPlan.class);
        table.getNativePtr();
        MedicationsPlanColumnInfo columnInfo = (MedicationsPlanColumnInfo) realm.getSchema().d(MedicationsPlan.class);
        while (objects.hasNext()) {
            com.galtavo.gdmhealth.hub.model.MedicationsPlan object = (com.galtavo.gdmhealth.hub.model.MedicationsPlan) objects.next();
            // Objects already mapped in the cache are skipped, so duplicates within the iterator
            // are written once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A managed object in a realm with the same path maps to its own row index and is
                // not rewritten.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            // New row per remaining object, with its index cached before any list is written.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);

            // Breakfast: clear, then refill from the source. A null source leaves the list empty.
            OsList breakfastOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.breakfastColumn);
            breakfastOsList.removeAll();
            RealmList<String> breakfastList = object.realmGet$breakfastMedSnomeds();
            if (breakfastList != null) {
                for (String item : breakfastList) {
                    if (item == null) {
                        breakfastOsList.addNull();
                    } else {
                        breakfastOsList.addString(item);
                    }
                }
            }

            // Lunch: clear, then refill from the source.
            OsList lunchOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lunchColumn);
            lunchOsList.removeAll();
            RealmList<String> lunchList = object.realmGet$lunchMedSnomeds();
            if (lunchList != null) {
                for (String item : lunchList) {
                    if (item == null) {
                        lunchOsList.addNull();
                    } else {
                        lunchOsList.addString(item);
                    }
                }
            }

            // Dinner: clear, then refill from the source.
            OsList dinnerOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dinnerColumn);
            dinnerOsList.removeAll();
            RealmList<String> dinnerList = object.realmGet$dinnerMedSnomeds();
            if (dinnerList != null) {
                for (String item : dinnerList) {
                    if (item == null) {
                        dinnerOsList.addNull();
                    } else {
                        dinnerOsList.addString(item);
                    }
                }
            }

            // Bedtime: clear, then refill from the source.
            OsList bedtimeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bedtimeColumn);
            bedtimeOsList.removeAll();
            RealmList<String> bedtimeList = object.realmGet$bedtimeMedSnomeds();
            if (bedtimeList != null) {
                for (String item : bedtimeList) {
                    if (item == null) {
                        bedtimeOsList.addNull();
                    } else {
                        bedtimeOsList.addString(item);
                    }
                }
            }
        }
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checks validity first, because the size calls below go through getters that call
        // checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Prints only the size of each list, not its items. Example: "MedicationsPlan =
        // proxy[{breakfastMedSnomeds:RealmList<String>[2]},{lunchMedSnomeds:RealmList<String>[0]},...]".
        StringBuilder stringBuilder = new StringBuilder("MedicationsPlan = proxy[");
        stringBuilder.append("{breakfastMedSnomeds:");
        stringBuilder.append("RealmList<String>[").append(realmGet$breakfastMedSnomeds().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{lunchMedSnomeds:");
        stringBuilder.append("RealmList<String>[").append(realmGet$lunchMedSnomeds().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{dinnerMedSnomeds:");
        stringBuilder.append("RealmList<String>[").append(realmGet$dinnerMedSnomeds().size()).append("]");
        stringBuilder.append("},");
        stringBuilder.append("{bedtimeMedSnomeds:");
        stringBuilder.append("RealmList<String>[").append(realmGet$bedtimeMedSnomeds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the realm path, the table name and the row index, the same three
        // values equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination. Null strings contribute 0, and the long row index is folded
        // by XOR-ing its high and low halves. Example: row index 5 contributes 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this runtime class can be equal, so an unmanaged MedicationsPlan
        // never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxy aMedicationsPlan = (com_galtavo_gdmhealth_hub_model_MedicationsPlanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMedicationsPlan.proxyState.getRealm$realm().getPath();
        // Two proxies are equal only when they share the realm path, the table name and the row
        // index, which means they point at the same stored row. Field contents are not compared.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMedicationsPlan.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.getRow$realm().getIndex() == aMedicationsPlan.proxyState.getRow$realm().getIndex();
    }
}
