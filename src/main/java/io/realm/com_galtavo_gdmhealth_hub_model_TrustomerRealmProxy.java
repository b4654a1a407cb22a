/*
 * Maps the Trustomer model onto a Realm table row: each proxy wraps one row, and every
 * realmGet$/realmSet$ accessor reads or writes that row through column indexes held in
 * TrustomerColumnInfo. A proxy is built only after the thread-local BaseRealm.objectContext has
 * been filled with a realm, row, column info and default-value settings; realm$injectObjectContext
 * moves these into a ProxyState, and setters act differently while that state is still under
 * construction. The static methods bring data in from JSONObject, JsonReader or unmanaged
 * Trustomer graphs, or write native rows directly. Identity-keyed caches make each shared HighLow,
 * PhoneNumber or GdmAppsLegal reference resolve to one row, and createDetachedCopy builds an
 * unmanaged copy down to a chosen depth.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.galtavo.gdmhealth.hub.model.GdmAppsLegal;
import com.galtavo.gdmhealth.hub.model.HighLow;
import com.galtavo.gdmhealth.hub.model.PhoneNumber;
import com.galtavo.gdmhealth.hub.model.Trustomer;

import io.realm.exceptions.RealmException;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Trustomer so a managed object can stand wherever a Trustomer is expected. Every
 * overridden accessor here goes to the backing row through proxyState and columnInfo and never to
 * fields inherited from Trustomer, so values seen through a proxy are always those stored in the
 * Realm.
 */
public class com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy extends Trustomer
    implements RealmObjectProxy, com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface {

    /**
     * Native column indexes for the 18 persisted Trustomer properties, resolved against one
     * schema. Accessors and the static writers address cells by these numbers, not by property
     * names, so each index must come from the same schema as the table being written.
     */
    static final class TrustomerColumnInfo extends ColumnInfo {
        /**
         * Column of the string primary key. Every import path searches it with findFirstString, or
         * findFirstNull when the key is null, to decide between reusing a row and creating one.
         */
        long keyColumn;
        /**
         * Nullable string column; the plain string columns below are read with getString and
         * written with setString or setNull.
         */
        long nameColumn;
        long bloodGlucoseUnitsColumn;
        /**
         * Link column to a HighLow row; the eight bgThreshold columns are all links of this kind
         * and share one read and write pattern in the accessors.
         */
        long bgThresholdMmolAfterBreakfastColumn;
        long bgThresholdMmolAfterDinnerColumn;
        long bgThresholdMmolAfterLunchColumn;
        long bgThresholdMmolBeforeBreakfastColumn;
        long bgThresholdMmolBeforeDinnerColumn;
        long bgThresholdMmolBeforeLunchColumn;
        long bgThresholdMmolOtherColumn;
        long bgThresholdMmolGraphColumn;
        long countlyAppKeyMobileColumn;
        long countlyUrlColumn;
        /**
         * Column holding a list of links to PhoneNumber rows; read through getModelList and
         * rewritten either slot by slot or by clearing and appending.
         */
        long phoneNumbersColumn;
        /**
         * Single link column to a GdmAppsLegal row, handled like the HighLow links.
         */
        long gdmAppsLegalColumn;
        long belnovelOrganizationIdColumn;
        long belnovelAccessTokenColumn;
        /**
         * Column holding a list of string values, read through getValueList with
         * RealmFieldType.STRING_LIST; elements may be null.
         */
        long supportedDevicesColumn;
        /**
         * Highest column index the schema reports for the table; copy and update size their
         * OsObjectBuilder with it.
         */
        long maxColumnIndex;

        /**
         * Resolves each property by name against the live schema's "Trustomer" object. The 18
         * given to super is the number of addColumnDetails calls that follow, one per persisted
         * property, so adding a property means raising that count as well.
         */
        TrustomerColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Trustomer");
            // addColumnDetails takes the Java field name and the stored column name, here
            // identical, and returns the column index stored in the matching field.
            this.keyColumn = addColumnDetails("key", "key", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.bloodGlucoseUnitsColumn = addColumnDetails("bloodGlucoseUnits", "bloodGlucoseUnits", objectSchemaInfo);
            this.bgThresholdMmolAfterBreakfastColumn = addColumnDetails("bgThresholdMmolAfterBreakfast", "bgThresholdMmolAfterBreakfast", objectSchemaInfo);
            this.bgThresholdMmolAfterDinnerColumn = addColumnDetails("bgThresholdMmolAfterDinner", "bgThresholdMmolAfterDinner", objectSchemaInfo);
            this.bgThresholdMmolAfterLunchColumn = addColumnDetails("bgThresholdMmolAfterLunch", "bgThresholdMmolAfterLunch", objectSchemaInfo);
            this.bgThresholdMmolBeforeBreakfastColumn = addColumnDetails("bgThresholdMmolBeforeBreakfast", "bgThresholdMmolBeforeBreakfast", objectSchemaInfo);
            this.bgThresholdMmolBeforeDinnerColumn = addColumnDetails("bgThresholdMmolBeforeDinner", "bgThresholdMmolBeforeDinner", objectSchemaInfo);
            this.bgThresholdMmolBeforeLunchColumn = addColumnDetails("bgThresholdMmolBeforeLunch", "bgThresholdMmolBeforeLunch", objectSchemaInfo);
            this.bgThresholdMmolOtherColumn = addColumnDetails("bgThresholdMmolOther", "bgThresholdMmolOther", objectSchemaInfo);
            this.bgThresholdMmolGraphColumn = addColumnDetails("bgThresholdMmolGraph", "bgThresholdMmolGraph", objectSchemaInfo);
            this.countlyAppKeyMobileColumn = addColumnDetails("countlyAppKeyMobile", "countlyAppKeyMobile", objectSchemaInfo);
            this.countlyUrlColumn = addColumnDetails("countlyUrl", "countlyUrl", objectSchemaInfo);
            this.phoneNumbersColumn = addColumnDetails("phoneNumbers", "phoneNumbers", objectSchemaInfo);
            this.gdmAppsLegalColumn = addColumnDetails("gdmAppsLegal", "gdmAppsLegal", objectSchemaInfo);
            this.belnovelOrganizationIdColumn = addColumnDetails("belnovelOrganizationId", "belnovelOrganizationId", objectSchemaInfo);
            this.belnovelAccessTokenColumn = addColumnDetails("belnovelAccessToken", "belnovelAccessToken", objectSchemaInfo);
            this.supportedDevicesColumn = addColumnDetails("supportedDevices", "supportedDevices", objectSchemaInfo);
            // Read after every column is registered; it covers the whole table, not only the
            // columns listed above.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean); super receives the mutability flag and copy(src,
         * this) then fills every index field from the source.
         */
        TrustomerColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the ColumnInfo base make a copy with the requested mutability by going through the
         * copy constructor, so the result is always a TrustomerColumnInfo.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TrustomerColumnInfo(this, mutable);
        }

        /**
         * Copies every index field, maxColumnIndex included. A new property must be added here
         * too; otherwise a copy keeps the default index 0 for it and reads or writes the first
         * column instead.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the two arguments are TrustomerColumnInfo instances; any other
            // ColumnInfo subclass fails with ClassCastException.
            final TrustomerColumnInfo src = (TrustomerColumnInfo) rawSrc;
            final TrustomerColumnInfo dst = (TrustomerColumnInfo) rawDst;
            dst.keyColumn = src.keyColumn;
            dst.nameColumn = src.nameColumn;
            dst.bloodGlucoseUnitsColumn = src.bloodGlucoseUnitsColumn;
            dst.bgThresholdMmolAfterBreakfastColumn = src.bgThresholdMmolAfterBreakfastColumn;
            dst.bgThresholdMmolAfterDinnerColumn = src.bgThresholdMmolAfterDinnerColumn;
            dst.bgThresholdMmolAfterLunchColumn = src.bgThresholdMmolAfterLunchColumn;
            dst.bgThresholdMmolBeforeBreakfastColumn = src.bgThresholdMmolBeforeBreakfastColumn;
            dst.bgThresholdMmolBeforeDinnerColumn = src.bgThresholdMmolBeforeDinnerColumn;
            dst.bgThresholdMmolBeforeLunchColumn = src.bgThresholdMmolBeforeLunchColumn;
            dst.bgThresholdMmolOtherColumn = src.bgThresholdMmolOtherColumn;
            dst.bgThresholdMmolGraphColumn = src.bgThresholdMmolGraphColumn;
            dst.countlyAppKeyMobileColumn = src.countlyAppKeyMobileColumn;
            dst.countlyUrlColumn = src.countlyUrlColumn;
            dst.phoneNumbersColumn = src.phoneNumbersColumn;
            dst.gdmAppsLegalColumn = src.gdmAppsLegalColumn;
            dst.belnovelOrganizationIdColumn = src.belnovelOrganizationIdColumn;
            dst.belnovelAccessTokenColumn = src.belnovelAccessTokenColumn;
            dst.supportedDevicesColumn = src.supportedDevicesColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once during class initialisation and shared by every caller of
     * getExpectedObjectSchemaInfo; it describes the table layout this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set from the object context in realm$injectObjectContext; every accessor depends on it, so
     * no accessor may run before injection.
     */
    private TrustomerColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs. It holds the realm, the row, the
     * default-value flag, the excluded field names and the under-construction flag that chooses
     * which path the setters take.
     */
    private ProxyState<Trustomer> proxyState;
    /**
     * Lazily built wrapper over the native link list. It is kept for the life of this proxy so
     * repeated getter calls return the same RealmList object.
     */
    private RealmList<PhoneNumber> phoneNumbersList;
    /**
     * Lazily built wrapper over the native string list, cached like phoneNumbersList.
     */
    private RealmList<String> supportedDevicesList;

    /**
     * Has package access, so the static factories below create proxies and each sets the object
     * context first.
     */
    com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy() {
        // proxyState is assigned only in realm$injectObjectContext and has no initializer, so that
        // method must already have run when this line is reached. Once it runs, setters stop
        // treating writes as construction-time default values.
        proxyState.setConstructionFinished();
    }

    /**
     * Called to bind the proxy to the row described by the thread-local context. A second call
     * returns at once because proxyState is already set, so the row a proxy points at never
     * changes after the first binding.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads BaseRealm.objectContext, so the caller must have called set(...) on this thread
        // first. The static factories do this around every new proxy and clear the context
        // afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast needs the context to carry a TrustomerColumnInfo; the factories pass the
        // schema's column info for Trustomer.class.
        this.columnInfo = (TrustomerColumnInfo) context.getColumnInfo();

        // 设置proxy state
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Whether construction-time setter calls may write into the row; the setters return early
        // when this is false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link and list fields that construction-time setters must skip;
        // createOrUpdateUsingJsonObject fills it with fields it will set itself from JSON.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the Realm, then reads the key straight from the row. Nothing is cached on the
     * proxy, so the value is whatever the row holds at call time.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyColumn);
    }

    /**
     * The key is fixed when the row is created. Outside construction this setter always throws, so
     * a key can only be set by the creation paths: createObjectInternal, OsObjectBuilder in copy,
     * or createRowWithPrimaryKey in insert and insertOrUpdate.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check comes first, so a Realm that fails it reports that problem before the
        // key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'key' cannot be changed after object was created.");
    }

    /**
     * Reads the nullable name column; a null cell comes back as a Java null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColumn);
    }

    /**
     * Has two paths. During construction the write is tagged as a default value (the final true on
     * the Table call) and happens only if the context accepts defaults. Afterwards it is an
     * ordinary validated row write. Null is stored as a real null, which the schema allows because
     * the column is not required.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept defaults, values set while the proxy is being
            // constructed are dropped, so the row keeps what its creator wrote.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Table-level setters are used here because they take the row index and the
            // default-value flag, which the Row methods below do not.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameColumn, row.getIndex(), value, true);
            }
            return;
        }

        // Past construction, a Realm that fails checkIfValid throws before any cell is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColumn, value);
        }
    }

    /**
     * Reads the nullable bloodGlucoseUnits string column with no conversion; whatever text was
     * stored is returned.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$bloodGlucoseUnits() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bloodGlucoseUnitsColumn);
    }

    /**
     * Same two paths as realmSet$name: a construction-time write flagged as a default and gated by
     * getAcceptDefaultValue$realm, or an ordinary validated write. Null clears the cell.
     */
    @Override
    public void realmSet$bloodGlucoseUnits(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row comes from proxyState because during construction it is the only handle to
            // the row being built.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bloodGlucoseUnitsColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bloodGlucoseUnitsColumn, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bloodGlucoseUnitsColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bloodGlucoseUnitsColumn, value);
        }
    }

    /**
     * Returns null when the link cell is empty. Otherwise it asks the Realm for a HighLow over the
     * linked row without default values or excluded fields, so each call returns a new proxy
     * object rather than a cached one.
     */
    @Override
    @SuppressWarnings("cast")
    public HighLow realmGet$bgThresholdMmolAfterBreakfast() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bgThresholdMmolAfterBreakfastColumn)) {
            return null;
        }
        // getLink yields the target row index in the HighLow table; the cast relies on get
        // returning an instance of the requested class.
        return (HighLow) proxyState.getRealm$realm().get(HighLow.class, proxyState.getRow$realm().getLink(columnInfo.bgThresholdMmolAfterBreakfastColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. During construction the write is skipped when defaults are not accepted or when
     * "bgThresholdMmolAfterBreakfast" is in the excluded list; an unmanaged HighLow is first
     * copied into this Realm so it has a row to point at. After construction the value must
     * already be managed and pass checkValidObject; null clears the link.
     */
    @Override
    public void realmSet$bgThresholdMmolAfterBreakfast(HighLow value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The name checked must match exactly the string createOrUpdateUsingJsonObject adds to
            // excludeFields, or JSON-supplied values would be preceded by a construction-time
            // write.
            if (proxyState.getExcludeFields$realm().contains("bgThresholdMmolAfterBreakfast")) {
                return;
            }
            // The cast assumes this proxy belongs to a Realm rather than another BaseRealm
            // subclass; copyToRealm returns the managed copy, which replaces value.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bgThresholdMmolAfterBreakfastColumn);
                return;
            }
            // checkValidObject vets the value against this proxy's Realm before its row index is
            // read; the cast that follows assumes a RealmObjectProxy.
            proxyState.checkValidObject(value);
            // Links by the target's row index; the final true records this as a default-value
            // write made during construction.
            row.getTable().setLink(columnInfo.bgThresholdMmolAfterBreakfastColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Past construction no copying happens, so an unmanaged HighLow must be made managed
        // before it is assigned.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bgThresholdMmolAfterBreakfastColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.bgThresholdMmolAfterBreakfastColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lookup as the after-breakfast getter, on the after-dinner link column; an empty link
     * returns null and a present one returns a fresh HighLow proxy.
     */
    @Override
    @SuppressWarnings("cast")
    public HighLow realmGet$bgThresholdMmolAfterDinner() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bgThresholdMmolAfterDinnerColumn)) {
            return null;
        }
        return (HighLow) proxyState.getRealm$realm().get(HighLow.class, proxyState.getRow$realm().getLink(columnInfo.bgThresholdMmolAfterDinnerColumn), false, Collections.<String>emptyList());
    }

    /**
     * Follows the link protocol of realmSet$bgThresholdMmolAfterBreakfast for the after-dinner
     * column, skipping construction-time writes when defaults are refused or the field is
     * excluded.
     */
    @Override
    public void realmSet$bgThresholdMmolAfterDinner(HighLow value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bgThresholdMmolAfterDinner")) {
                return;
            }
            // An unmanaged value is copied into the Realm here, so after construction the field
            // links to that copy, not to the object passed in.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bgThresholdMmolAfterDinnerColumn);
                return;
            }
            // The target must be checked before its row index is read for the link below.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.bgThresholdMmolAfterDinnerColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Normal path: validate the Realm, then set or clear the link on the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bgThresholdMmolAfterDinnerColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.bgThresholdMmolAfterDinnerColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the after-lunch link; each non-null result is a new HighLow proxy over the linked row.
     */
    @Override
    @SuppressWarnings("cast")
    public HighLow realmGet$bgThresholdMmolAfterLunch() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bgThresholdMmolAfterLunchColumn)) {
            return null;
        }
        return (HighLow) proxyState.getRealm$realm().get(HighLow.class, proxyState.getRow$realm().getLink(columnInfo.bgThresholdMmolAfterLunchColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for the after-lunch column with the same construction-time rules: excluded name
     * "bgThresholdMmolAfterLunch", unmanaged values copied in, null clears the link.
     */
    @Override
    public void realmSet$bgThresholdMmolAfterLunch(HighLow value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bgThresholdMmolAfterLunch")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            // The null check comes after the copy step, since copyToRealm is reached only for
            // non-null values.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bgThresholdMmolAfterLunchColumn);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.bgThresholdMmolAfterLunchColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Same ordinary validated path as the other link setters.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bgThresholdMmolAfterLunchColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.bgThresholdMmolAfterLunchColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the before-breakfast link; null when the cell has no target.
     */
    @Override
    @SuppressWarnings("cast")
    public HighLow realmGet$bgThresholdMmolBeforeBreakfast() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bgThresholdMmolBeforeBreakfastColumn)) {
            return null;
        }
        return (HighLow) proxyState.getRealm$realm().get(HighLow.class, proxyState.getRow$realm().getLink(columnInfo.bgThresholdMmolBeforeBreakfastColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for the before-breakfast column; "bgThresholdMmolBeforeBreakfast" is the name
     * matched against the excluded list.
     */
    @Override
    public void realmSet$bgThresholdMmolBeforeBreakfast(HighLow value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bgThresholdMmolBeforeBreakfast")) {
                return;
            }
            // isManaged separates objects already in a Realm, linked directly, from plain objects,
            // which are copied first.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bgThresholdMmolBeforeBreakfastColumn);
                return;
            }
            // Both paths call checkValidObject before using the target row index.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.bgThresholdMmolBeforeBreakfastColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bgThresholdMmolBeforeBreakfastColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.bgThresholdMmolBeforeBreakfastColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the before-dinner link into a new HighLow proxy, or null.
     */
    @Override
    @SuppressWarnings("cast")
    public HighLow realmGet$bgThresholdMmolBeforeDinner() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bgThresholdMmolBeforeDinnerColumn)) {
            return null;
        }
        return (HighLow) proxyState.getRealm$realm().get(HighLow.class, proxyState.getRow$realm().getLink(columnInfo.bgThresholdMmolBeforeDinnerColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for the before-dinner column; construction-time writes are flagged as defaults,
     * later writes are plain setLink or nullifyLink calls.
     */
    @Override
    public void realmSet$bgThresholdMmolBeforeDinner(HighLow value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bgThresholdMmolBeforeDinner")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            // Fetched after the possible copy so the link is written against the row being
            // constructed.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bgThresholdMmolBeforeDinnerColumn);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.bgThresholdMmolBeforeDinnerColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // A null value clears the link on the row and returns early.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bgThresholdMmolBeforeDinnerColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.bgThresholdMmolBeforeDinnerColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the before-lunch link into a new HighLow proxy, or null.
     */
    @Override
    @SuppressWarnings("cast")
    public HighLow realmGet$bgThresholdMmolBeforeLunch() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bgThresholdMmolBeforeLunchColumn)) {
            return null;
        }
        return (HighLow) proxyState.getRealm$realm().get(HighLow.class, proxyState.getRow$realm().getLink(columnInfo.bgThresholdMmolBeforeLunchColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for the before-lunch column with the shared construction-time rules.
     */
    @Override
    public void realmSet$bgThresholdMmolBeforeLunch(HighLow value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bgThresholdMmolBeforeLunch")) {
                return;
            }
            // Copying during construction is what lets constructor-time defaults hold plain
            // HighLow objects.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bgThresholdMmolBeforeLunchColumn);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.bgThresholdMmolBeforeLunchColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // The checked Realm is this proxy's own; targets from elsewhere are left to
        // checkValidObject.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bgThresholdMmolBeforeLunchColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.bgThresholdMmolBeforeLunchColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the link in the bgThresholdMmolOther column; null when there is no target.
     */
    @Override
    @SuppressWarnings("cast")
    public HighLow realmGet$bgThresholdMmolOther() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bgThresholdMmolOtherColumn)) {
            return null;
        }
        return (HighLow) proxyState.getRealm$realm().get(HighLow.class, proxyState.getRow$realm().getLink(columnInfo.bgThresholdMmolOtherColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for bgThresholdMmolOther; same exclusion, copying and default-flag rules as the
     * other HighLow links.
     */
    @Override
    public void realmSet$bgThresholdMmolOther(HighLow value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bgThresholdMmolOther")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bgThresholdMmolOtherColumn);
                return;
            }
            // The link is written only after the target passes checkValidObject.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.bgThresholdMmolOtherColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bgThresholdMmolOtherColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.bgThresholdMmolOtherColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the bgThresholdMmolGraph link; like the other HighLow getters it never caches the
     * proxy it returns.
     */
    @Override
    @SuppressWarnings("cast")
    public HighLow realmGet$bgThresholdMmolGraph() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bgThresholdMmolGraphColumn)) {
            return null;
        }
        return (HighLow) proxyState.getRealm$realm().get(HighLow.class, proxyState.getRow$realm().getLink(columnInfo.bgThresholdMmolGraphColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for bgThresholdMmolGraph, the last of the eight HighLow link columns, sharing
     * the protocol described for realmSet$bgThresholdMmolAfterBreakfast.
     */
    @Override
    public void realmSet$bgThresholdMmolGraph(HighLow value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bgThresholdMmolGraph")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bgThresholdMmolGraphColumn);
                return;
            }
            proxyState.checkValidObject(value);
            // row.getTable().setLink takes the target row index, read from the target's own
            // ProxyState.
            row.getTable().setLink(columnInfo.bgThresholdMmolGraphColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bgThresholdMmolGraphColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.bgThresholdMmolGraphColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the nullable countlyAppKeyMobile string column as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$countlyAppKeyMobile() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.countlyAppKeyMobileColumn);
    }

    /**
     * String setter with the same construction and normal paths as realmSet$name; no
     * excluded-field check applies to plain string columns.
     */
    @Override
    public void realmSet$countlyAppKeyMobile(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.countlyAppKeyMobileColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.countlyAppKeyMobileColumn, row.getIndex(), value, true);
            }
            // Returning here keeps the construction path from falling into the validity check and
            // the second write below.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.countlyAppKeyMobileColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.countlyAppKeyMobileColumn, value);
        }
    }

    /**
     * Reads the nullable countlyUrl string column as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$countlyUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.countlyUrlColumn);
    }

    /**
     * String setter for countlyUrl; null clears the cell on either path.
     */
    @Override
    public void realmSet$countlyUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.countlyUrlColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.countlyUrlColumn, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.countlyUrlColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.countlyUrlColumn, value);
        }
    }

    /**
     * Builds the RealmList once, on first call, from the row's native link list. Later calls
     * return that same list, and because it is managed, changes made through it go straight to the
     * row.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<PhoneNumber> realmGet$phoneNumbers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (phoneNumbersList != null) {
            return phoneNumbersList;
        } else {
            // getModelList gives the native list of row links for this column; the RealmList wraps
            // it together with the Realm for element lookups.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.phoneNumbersColumn);
            phoneNumbersList = new RealmList<PhoneNumber>(PhoneNumber.class, osList, proxyState.getRealm$realm());
            return phoneNumbersList;
        }
    }

    /**
     * Unlike the single-link setters, this setter does not return after its construction step. The
     * construction block only prepares the list (skipping the write when defaults are refused or
     * "phoneNumbers" is excluded), and both phases then write it to the row.
     */
    @Override
    public void realmSet$phoneNumbers(RealmList<PhoneNumber> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("phoneNumbers")) {
                return;
            }
            // During construction only, an unmanaged list is rebuilt into a fresh list in which
            // unmanaged items are copied into the Realm. Nulls and managed items are kept as
            // given, and the caller's list is not modified.
            if (value != null && !value.isManaged()) {
                final io.realm.Realm realm = (io.realm.Realm) proxyState.getRealm$realm();
                final RealmList<PhoneNumber> original = value;
                value = new RealmList<PhoneNumber>();
                for (PhoneNumber item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Construction falls through to here, so the Realm is validated and the row written in
        // both phases.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.phoneNumbersColumn);
        // Element count to write; 0 for null, which then clears the list.
        int objects = (value == null) ? 0 : value.size();
        // With equal sizes each slot is overwritten in place with setRow. For example, a stored
        // list of 3 and a new list of 3 rewrites slots 0, 1 and 2 without removing anything. Any
        // other size, or null, takes the clear-then-append branch.
        if (value != null && value.size() == osList.size()) {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element is checked before its row index is taken; after construction this
                // means every element must already be a managed object of this Realm.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clearing first makes the stored list match the new one exactly, e.g. a stored 3 and
            // a new 2 becomes removeAll followed by two addRow calls.
            osList.removeAll();
            if (value == null) {
                // Null leaves the list empty rather than keeping old links.
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Reads the gdmAppsLegal link; null when empty, otherwise a new GdmAppsLegal proxy over the
     * target row.
     */
    @Override
    @SuppressWarnings("cast")
    public GdmAppsLegal realmGet$gdmAppsLegal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.gdmAppsLegalColumn)) {
            return null;
        }
        return (GdmAppsLegal) proxyState.getRealm$realm().get(GdmAppsLegal.class, proxyState.getRow$realm().getLink(columnInfo.gdmAppsLegalColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for gdmAppsLegal with the same construction rules as the HighLow links: skipped
     * when defaults are refused or "gdmAppsLegal" is excluded, unmanaged values copied in, null
     * clears.
     */
    @Override
    public void realmSet$gdmAppsLegal(GdmAppsLegal value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("gdmAppsLegal")) {
                return;
            }
            // Copying gives a plain GdmAppsLegal a row so a row index exists to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.gdmAppsLegalColumn);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.gdmAppsLegalColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Ordinary path: validate the Realm, then set or clear the link.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.gdmAppsLegalColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.gdmAppsLegalColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the nullable belnovelOrganizationId string column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$belnovelOrganizationId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.belnovelOrganizationIdColumn);
    }

    /**
     * String setter for belnovelOrganizationId, on the same two paths as the other string setters.
     */
    @Override
    public void realmSet$belnovelOrganizationId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.belnovelOrganizationIdColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.belnovelOrganizationIdColumn, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.belnovelOrganizationIdColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.belnovelOrganizationIdColumn, value);
        }
    }

    /**
     * Reads the nullable belnovelAccessToken string column as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$belnovelAccessToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.belnovelAccessTokenColumn);
    }

    /**
     * String setter for belnovelAccessToken; construction-time writes are flagged as defaults and
     * gated by the accept-defaults flag.
     */
    @Override
    public void realmSet$belnovelAccessToken(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.belnovelAccessTokenColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.belnovelAccessTokenColumn, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.belnovelAccessTokenColumn);
        } else {
            proxyState.getRow$realm().setString(columnInfo.belnovelAccessTokenColumn, value);
        }
    }

    /**
     * Wraps the row's string value list once and keeps it; later calls return the same managed
     * RealmList.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$supportedDevices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (supportedDevicesList != null) {
            return supportedDevicesList;
        } else {
            // getValueList is given the element type STRING_LIST, which must match the property's
            // schema declaration.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.supportedDevicesColumn, RealmFieldType.STRING_LIST);
            supportedDevicesList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return supportedDevicesList;
        }
    }

    /**
     * Replaces the stored strings. During construction it is skipped when defaults are refused or
     * the field is excluded; strings need no copying, so both phases then go on to the write
     * below.
     */
    @Override
    public void realmSet$supportedDevices(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("supportedDevices")) {
                return;
            }
        }

        // Unlike phoneNumbers there is no in-place rewrite: the list is always cleared and
        // refilled in order, so ["a", null] becomes two entries, the second a stored null.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.supportedDevicesColumn, RealmFieldType.STRING_LIST);
        osList.removeAll();
        // Null leaves the stored list empty.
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
     * Declares the 18 properties in the same order as TrustomerColumnInfo. "key" is primary key
     * and indexed but not required, so one row may hold a null key; that is why every lookup uses
     * findFirstNull for a null key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Trustomer", 18, 0);
        builder.addPersistedProperty("key", RealmFieldType.STRING, true, true, false);
        // The arguments after the type are primary key, indexed and required, all false: name is a
        // plain nullable string.
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bloodGlucoseUnits", RealmFieldType.STRING, false, false, false);
        // Links name the target object type "HighLow"; the eight threshold properties all point at
        // that type.
        builder.addPersistedLinkProperty("bgThresholdMmolAfterBreakfast", RealmFieldType.OBJECT, "HighLow");
        builder.addPersistedLinkProperty("bgThresholdMmolAfterDinner", RealmFieldType.OBJECT, "HighLow");
        builder.addPersistedLinkProperty("bgThresholdMmolAfterLunch", RealmFieldType.OBJECT, "HighLow");
        builder.addPersistedLinkProperty("bgThresholdMmolBeforeBreakfast", RealmFieldType.OBJECT, "HighLow");
        builder.addPersistedLinkProperty("bgThresholdMmolBeforeDinner", RealmFieldType.OBJECT, "HighLow");
        builder.addPersistedLinkProperty("bgThresholdMmolBeforeLunch", RealmFieldType.OBJECT, "HighLow");
        builder.addPersistedLinkProperty("bgThresholdMmolOther", RealmFieldType.OBJECT, "HighLow");
        builder.addPersistedLinkProperty("bgThresholdMmolGraph", RealmFieldType.OBJECT, "HighLow");
        builder.addPersistedProperty("countlyAppKeyMobile", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("countlyUrl", RealmFieldType.STRING, false, false, false);
        // A LIST of links to "PhoneNumber" objects, backing the phoneNumbers RealmList.
        builder.addPersistedLinkProperty("phoneNumbers", RealmFieldType.LIST, "PhoneNumber");
        // Single link to a "GdmAppsLegal" object.
        builder.addPersistedLinkProperty("gdmAppsLegal", RealmFieldType.OBJECT, "GdmAppsLegal");
        builder.addPersistedProperty("belnovelOrganizationId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("belnovelAccessToken", RealmFieldType.STRING, false, false, false);
        // Value list of strings with required false, so elements may be null, matching the addNull
        // calls in the setters and writers.
        builder.addPersistedValueListProperty("supportedDevices", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    /**
     * Returns the shared schema description built when the class was initialised.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indexes for a given live schema; callers hold the result as this proxy's
     * columnInfo.
     */
    public static TrustomerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrustomerColumnInfo(schemaInfo);
    }

    /**
     * Returns the stored class name, the same name used in the schema builder and in
     * TrustomerColumnInfo.
     */
    public static String getSimpleClassName() {
        return "Trustomer";
    }

    /**
     * Exposes the stored class name as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Trustomer";
    }

    /**
     * Imports one JSON object. With update, an existing row whose key matches is wrapped and
     * overwritten; otherwise a new object is created with the JSON key. Each field is written only
     * when its name appears in the JSON, and nested objects are imported through their own proxies
     * with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Trustomer createOrUpdateUsingJsonObject(Realm realm,
        JSONObject json, boolean update) throws JSONException {
        // Capacity 11 is the number of link and list fields that may be added below: eight HighLow
        // links, phoneNumbers, gdmAppsLegal and supportedDevices.
        final List<String> excludeFields = new ArrayList<String>(11);
        com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Trustomer.class);
            TrustomerColumnInfo columnInfo = (TrustomerColumnInfo) realm.getSchema().getColumnInfo(Trustomer.class);
            long pkColumnIndex = columnInfo.keyColumn;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when "key" is absent, so under update a JSON object
            // without a key is matched against a stored row whose key is null.
            if (json.isNull("key")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("key"));
            }
            // Without a matching row obj stays null and the creation branch below runs even though
            // update was requested.
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled only around the constructor and cleared in finally, so the
                // thread-local never keeps this row if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Passing false for default values stops construction-time setter calls from
                    // overwriting the existing row before the JSON values are applied.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Trustomer.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Creation path. Every link or list field present in the JSON is excluded, so
        // construction-time setter calls skip it and only the JSON value is written to it below.
        if (obj == null) {
            if (json.has("bgThresholdMmolAfterBreakfast")) {
                excludeFields.add("bgThresholdMmolAfterBreakfast");
            }
            if (json.has("bgThresholdMmolAfterDinner")) {
                excludeFields.add("bgThresholdMmolAfterDinner");
            }
            if (json.has("bgThresholdMmolAfterLunch")) {
                excludeFields.add("bgThresholdMmolAfterLunch");
            }
            if (json.has("bgThresholdMmolBeforeBreakfast")) {
                excludeFields.add("bgThresholdMmolBeforeBreakfast");
            }
            if (json.has("bgThresholdMmolBeforeDinner")) {
                excludeFields.add("bgThresholdMmolBeforeDinner");
            }
            if (json.has("bgThresholdMmolBeforeLunch")) {
                excludeFields.add("bgThresholdMmolBeforeLunch");
            }
            if (json.has("bgThresholdMmolOther")) {
                excludeFields.add("bgThresholdMmolOther");
            }
            if (json.has("bgThresholdMmolGraph")) {
                excludeFields.add("bgThresholdMmolGraph");
            }
            if (json.has("phoneNumbers")) {
                excludeFields.add("phoneNumbers");
            }
            if (json.has("gdmAppsLegal")) {
                excludeFields.add("gdmAppsLegal");
            }
            if (json.has("supportedDevices")) {
                excludeFields.add("supportedDevices");
            }
            // The key must be present, though it may be null; a null key creates the object with a
            // null primary key.
            if (json.has("key")) {
                if (json.isNull("key")) {
                    // true lets construction-time values fill fields the JSON does not mention;
                    // the excluded link and list fields are skipped.
                    obj = (io.realm.com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy) realm.createObjectInternal(Trustomer.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy) realm.createObjectInternal(Trustomer.class, json.getString("key"), true, excludeFields);
                }
            } else {
                // On the creation path a missing key throws before any row is created.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
            }
        }

        // Plain fields are touched only when present, so under update absent fields keep their
        // stored values, while an explicit JSON null writes null.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("bloodGlucoseUnits")) {
            if (json.isNull("bloodGlucoseUnits")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bloodGlucoseUnits(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bloodGlucoseUnits((String) json.getString("bloodGlucoseUnits"));
            }
        }
        // A present, non-null nested object is created or updated through the HighLow proxy with
        // the same update flag and then linked; an explicit null clears the link.
        if (json.has("bgThresholdMmolAfterBreakfast")) {
            if (json.isNull("bgThresholdMmolAfterBreakfast")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterBreakfast(null);
            } else {
                // getJSONObject throws JSONException if the value is not an object, so the import
                // stops partway, after the fields before it have been written.
                HighLow bgThresholdMmolAfterBreakfastObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bgThresholdMmolAfterBreakfast"), update);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterBreakfast(bgThresholdMmolAfterBreakfastObj);
            }
        }
        if (json.has("bgThresholdMmolAfterDinner")) {
            if (json.isNull("bgThresholdMmolAfterDinner")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterDinner(null);
            } else {
                // Same nested import for the after-dinner threshold.
                HighLow bgThresholdMmolAfterDinnerObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bgThresholdMmolAfterDinner"), update);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterDinner(bgThresholdMmolAfterDinnerObj);
            }
        }
        if (json.has("bgThresholdMmolAfterLunch")) {
            if (json.isNull("bgThresholdMmolAfterLunch")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterLunch(null);
            } else {
                // Same nested import for the after-lunch threshold.
                HighLow bgThresholdMmolAfterLunchObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bgThresholdMmolAfterLunch"), update);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterLunch(bgThresholdMmolAfterLunchObj);
            }
        }
        if (json.has("bgThresholdMmolBeforeBreakfast")) {
            if (json.isNull("bgThresholdMmolBeforeBreakfast")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeBreakfast(null);
            } else {
                // Same nested import for the before-breakfast threshold.
                HighLow bgThresholdMmolBeforeBreakfastObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bgThresholdMmolBeforeBreakfast"), update);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeBreakfast(bgThresholdMmolBeforeBreakfastObj);
            }
        }
        if (json.has("bgThresholdMmolBeforeDinner")) {
            if (json.isNull("bgThresholdMmolBeforeDinner")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeDinner(null);
            } else {
                // Same nested import for the before-dinner threshold.
                HighLow bgThresholdMmolBeforeDinnerObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bgThresholdMmolBeforeDinner"), update);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeDinner(bgThresholdMmolBeforeDinnerObj);
            }
        }
        if (json.has("bgThresholdMmolBeforeLunch")) {
            if (json.isNull("bgThresholdMmolBeforeLunch")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeLunch(null);
            } else {
                // Same nested import for the before-lunch threshold.
                HighLow bgThresholdMmolBeforeLunchObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bgThresholdMmolBeforeLunch"), update);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeLunch(bgThresholdMmolBeforeLunchObj);
            }
        }
        if (json.has("bgThresholdMmolOther")) {
            if (json.isNull("bgThresholdMmolOther")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolOther(null);
            } else {
                // Same nested import for the bgThresholdMmolOther link.
                HighLow bgThresholdMmolOtherObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bgThresholdMmolOther"), update);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolOther(bgThresholdMmolOtherObj);
            }
        }
        if (json.has("bgThresholdMmolGraph")) {
            if (json.isNull("bgThresholdMmolGraph")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolGraph(null);
            } else {
                // Same nested import for the bgThresholdMmolGraph link.
                HighLow bgThresholdMmolGraphObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bgThresholdMmolGraph"), update);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolGraph(bgThresholdMmolGraphObj);
            }
        }
        // countlyAppKeyMobile follows the plain-field rule: written only when its name is present.
        if (json.has("countlyAppKeyMobile")) {
            if (json.isNull("countlyAppKeyMobile")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$countlyAppKeyMobile(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$countlyAppKeyMobile((String) json.getString("countlyAppKeyMobile"));
            }
        }
        if (json.has("countlyUrl")) {
            if (json.isNull("countlyUrl")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$countlyUrl(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$countlyUrl((String) json.getString("countlyUrl"));
            }
        }
        // A present array clears the managed list and refills it, one PhoneNumber per element in
        // array order, so an empty array leaves it empty; an explicit null goes through the
        // setter, which also empties it.
        if (json.has("phoneNumbers")) {
            if (json.isNull("phoneNumbers")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$phoneNumbers(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmGet$phoneNumbers().clear();
                JSONArray array = json.getJSONArray("phoneNumbers");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated through the PhoneNumber proxy with the
                    // same update flag, then appended through the managed getter.
                    PhoneNumber item = com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmGet$phoneNumbers().add(item);
                }
            }
        }
        if (json.has("gdmAppsLegal")) {
            if (json.isNull("gdmAppsLegal")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$gdmAppsLegal(null);
            } else {
                // Nested GdmAppsLegal import, with the same update flag, followed by linking.
                GdmAppsLegal gdmAppsLegalObj = com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("gdmAppsLegal"), update);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$gdmAppsLegal(gdmAppsLegalObj);
            }
        }
        // belnovelOrganizationId follows the plain-field rule.
        if (json.has("belnovelOrganizationId")) {
            if (json.isNull("belnovelOrganizationId")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$belnovelOrganizationId(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$belnovelOrganizationId((String) json.getString("belnovelOrganizationId"));
            }
        }
        // belnovelAccessToken follows the plain-field rule.
        if (json.has("belnovelAccessToken")) {
            if (json.isNull("belnovelAccessToken")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$belnovelAccessToken(null);
            } else {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$belnovelAccessToken((String) json.getString("belnovelAccessToken"));
            }
        }
        // supportedDevices is passed to ProxyUtils on every call, whether or not the name is
        // present, together with the managed list and the JSON.
        ProxyUtils.setRealmListWithJsonObject(((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmGet$supportedDevices(), json, "supportedDevices");
        // Returns the proxy, which is managed on both paths.
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unmanaged Trustomer and then copies it into the Realm
     * in one step. This path has no update mode; how a key already in the table is handled is left
     * to copyToRealm.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Trustomer createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when the name "key" is seen, even with a null value; it is checked only after the
        // whole object has been read.
        boolean jsonHasPrimaryKey = false;
        // The plain Trustomer collects values in memory until the final copyToRealm.
        final Trustomer obj = new Trustomer();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                 // A JSON null is consumed with skipValue so the reader moves past it before the
                 // field is set to null.
                 if (reader.peek() != JsonToken.NULL) {
                     ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$key((String) reader.nextString());
                } else {
                     reader.skipValue();
                     ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$key(null);
                }
                // A null key still counts as present.
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$name(null);
                }
            } else if (name.equals("bloodGlucoseUnits")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bloodGlucoseUnits((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bloodGlucoseUnits(null);
                }
            } else if (name.equals("bgThresholdMmolAfterBreakfast")) {
                // For nested objects the null check is inverted: null is skipped and cleared,
                // anything else is parsed by the HighLow proxy from the same reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterBreakfast(null);
                } else {
                    // The nested HighLow is parsed from the same reader before the loop moves to
                    // the next name.
                    HighLow bgThresholdMmolAfterBreakfastObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterBreakfast(bgThresholdMmolAfterBreakfastObj);
                }
            } else if (name.equals("bgThresholdMmolAfterDinner")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterDinner(null);
                } else {
                    // Same nested parse for the after-dinner threshold.
                    HighLow bgThresholdMmolAfterDinnerObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterDinner(bgThresholdMmolAfterDinnerObj);
                }
            } else if (name.equals("bgThresholdMmolAfterLunch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterLunch(null);
                } else {
                    // Same nested parse for the after-lunch threshold.
                    HighLow bgThresholdMmolAfterLunchObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolAfterLunch(bgThresholdMmolAfterLunchObj);
                }
            } else if (name.equals("bgThresholdMmolBeforeBreakfast")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeBreakfast(null);
                } else {
                    // Same nested parse for the before-breakfast threshold.
                    HighLow bgThresholdMmolBeforeBreakfastObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeBreakfast(bgThresholdMmolBeforeBreakfastObj);
                }
            } else if (name.equals("bgThresholdMmolBeforeDinner")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeDinner(null);
                } else {
                    // Same nested parse for the before-dinner threshold.
                    HighLow bgThresholdMmolBeforeDinnerObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeDinner(bgThresholdMmolBeforeDinnerObj);
                }
            } else if (name.equals("bgThresholdMmolBeforeLunch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeLunch(null);
                } else {
                    // Same nested parse for the before-lunch threshold.
                    HighLow bgThresholdMmolBeforeLunchObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolBeforeLunch(bgThresholdMmolBeforeLunchObj);
                }
            } else if (name.equals("bgThresholdMmolOther")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolOther(null);
                } else {
                    // Same nested parse for bgThresholdMmolOther.
                    HighLow bgThresholdMmolOtherObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolOther(bgThresholdMmolOtherObj);
                }
            } else if (name.equals("bgThresholdMmolGraph")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolGraph(null);
                } else {
                    // Same nested parse for bgThresholdMmolGraph.
                    HighLow bgThresholdMmolGraphObj = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$bgThresholdMmolGraph(bgThresholdMmolGraphObj);
                }
            } else if (name.equals("countlyAppKeyMobile")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$countlyAppKeyMobile((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$countlyAppKeyMobile(null);
                }
            } else if (name.equals("countlyUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$countlyUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$countlyUrl(null);
                }
            } else if (name.equals("phoneNumbers")) {
                // A non-null array first installs a fresh list, so a repeated "phoneNumbers" name
                // replaces the earlier items instead of adding to them.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$phoneNumbers(null);
                } else {
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$phoneNumbers(new RealmList<PhoneNumber>());
                    // Each array element is parsed by the PhoneNumber proxy and appended through
                    // the getter until the array ends.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PhoneNumber item = com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmGet$phoneNumbers().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("gdmAppsLegal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$gdmAppsLegal(null);
                } else {
                    // Nested GdmAppsLegal parsed from the same reader, or cleared on null.
                    GdmAppsLegal gdmAppsLegalObj = com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$gdmAppsLegal(gdmAppsLegalObj);
                }
            } else if (name.equals("belnovelOrganizationId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$belnovelOrganizationId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$belnovelOrganizationId(null);
                }
            } else if (name.equals("belnovelAccessToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$belnovelAccessToken((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$belnovelAccessToken(null);
                }
            } else if (name.equals("supportedDevices")) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) obj).realmSet$supportedDevices(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else {
                // Unknown names are skipped, so extra JSON properties do not stop parsing.
                reader.skipValue();
            }
        }
        // The key check comes after endObject, so a keyless object is read to its end before the
        // exception.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
        }
        // Only this call touches the Realm; everything parsed above lives in the unmanaged object
        // until then.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for storing an object graph. Managed objects already in this Realm are returned
     * unchanged. With update, a row matching the key is overwritten through update; in every other
     * case copy creates a new row.
     */
    public static Trustomer copyOrUpdate(Realm realm, TrustomerColumnInfo columnInfo, Trustomer object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // For a managed object, one from another thread's Realm is rejected and one from the
            // same Realm file is returned as is. A managed object from a different file falls
            // through and is copied like an unmanaged one.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realm$realm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps each source object to its managed copy for the current operation, so an
        // object reached twice in a graph yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Trustomer) cachedRealmObject;
        }

        com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy realmObject = null;
        boolean canUpdate = update;
        // Only with update is the key looked up. A match builds a proxy over that row and caches
        // it before update runs, so references back to this object inside the graph resolve to it.
        if (canUpdate) {
            Table table = realm.getTable(Trustomer.class);
            long pkColumnIndex = columnInfo.keyColumn;
            String value = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$key();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No matching row: fall back to copy, which still receives the original update
                // flag for nested objects.
                canUpdate = false;
            } else {
                try {
                    // false refuses default values so construction of the proxy leaves the
                    // existing row as it is.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the row found above; copy creates a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for newObject. Scalars and the string list go in with one OsObjectBuilder
     * call, then the link fields are set through the new proxy's setters, each nested object
     * resolved through the cache or its own copyOrUpdate.
     */
    public static Trustomer copy(Realm realm, TrustomerColumnInfo columnInfo, Trustomer newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its copy, so shared and cyclic
        // references get one row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Trustomer) cachedRealmObject;
        }

        Table table = realm.getTable(Trustomer.class);
        // flags are the ImportFlag options handed down from the caller to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.keyColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$key());
        builder.addString(columnInfo.nameColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$name());
        builder.addString(columnInfo.bloodGlucoseUnitsColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bloodGlucoseUnits());
        builder.addString(columnInfo.countlyAppKeyMobileColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$countlyAppKeyMobile());
        builder.addString(columnInfo.countlyUrlColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$countlyUrl());
        builder.addString(columnInfo.belnovelOrganizationIdColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$belnovelOrganizationId());
        builder.addString(columnInfo.belnovelAccessTokenColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$belnovelAccessToken());
        // The string list goes in through the builder; the phoneNumbers link list is set only
        // after the row exists, since its items may need rows of their own first.
        builder.addStringList(columnInfo.supportedDevicesColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$supportedDevices());

        // Create the underlying object and cache it before setting any object/objectlist references
        Row row = builder.createNewObject();
        // Wraps the new row in a proxy without default values, so construction leaves the
        // just-built row untouched.
        com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy realmObjectCopy = newProxyFromRow(realm, row);

        // Keyed by the source object, so a nested copyOrUpdate that reaches newObject again gets
        // this copy instead of recursing without end.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        HighLow bgThresholdMmolAfterBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolAfterBreakfast();
        // Each link follows one rule: a null source clears it, a source already copied in this
        // operation reuses its copy, and any other is copied or updated by the HighLow proxy with
        // the same update flag and then linked.
        if (bgThresholdMmolAfterBreakfastObj == null) {
            ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolAfterBreakfast(null);
        } else {
            HighLow cachebgThresholdMmolAfterBreakfast = (HighLow) cache.get(bgThresholdMmolAfterBreakfastObj);
            if (cachebgThresholdMmolAfterBreakfast != null) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolAfterBreakfast(cachebgThresholdMmolAfterBreakfast);
            } else {
                // The HighLow column info is taken from this Realm's schema, not from the
                // Trustomer columnInfo passed in.
                HighLow standardbgThresholdMmolAfterBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolAfterBreakfastObj, update, cache, flags);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolAfterBreakfast(standardbgThresholdMmolAfterBreakfast);
            }
        }

        HighLow bgThresholdMmolAfterDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolAfterDinner();
        // Same link rule for the after-dinner threshold.
        if (bgThresholdMmolAfterDinnerObj == null) {
            ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolAfterDinner(null);
        } else {
            HighLow cachebgThresholdMmolAfterDinner = (HighLow) cache.get(bgThresholdMmolAfterDinnerObj);
            if (cachebgThresholdMmolAfterDinner != null) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolAfterDinner(cachebgThresholdMmolAfterDinner);
            } else {
                HighLow standardbgThresholdMmolAfterDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolAfterDinnerObj, update, cache, flags);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolAfterDinner(standardbgThresholdMmolAfterDinner);
            }
        }

        HighLow bgThresholdMmolAfterLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolAfterLunch();
        // Same link rule for the after-lunch threshold.
        if (bgThresholdMmolAfterLunchObj == null) {
            ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolAfterLunch(null);
        } else {
            HighLow cachebgThresholdMmolAfterLunch = (HighLow) cache.get(bgThresholdMmolAfterLunchObj);
            if (cachebgThresholdMmolAfterLunch != null) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolAfterLunch(cachebgThresholdMmolAfterLunch);
            } else {
                HighLow standardbgThresholdMmolAfterLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolAfterLunchObj, update, cache, flags);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolAfterLunch(standardbgThresholdMmolAfterLunch);
            }
        }

        HighLow bgThresholdMmolBeforeBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolBeforeBreakfast();
        // Same link rule for the before-breakfast threshold.
        if (bgThresholdMmolBeforeBreakfastObj == null) {
            ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolBeforeBreakfast(null);
        } else {
            HighLow cachebgThresholdMmolBeforeBreakfast = (HighLow) cache.get(bgThresholdMmolBeforeBreakfastObj);
            if (cachebgThresholdMmolBeforeBreakfast != null) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolBeforeBreakfast(cachebgThresholdMmolBeforeBreakfast);
            } else {
                HighLow standardbgThresholdMmolBeforeBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolBeforeBreakfastObj, update, cache, flags);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolBeforeBreakfast(standardbgThresholdMmolBeforeBreakfast);
            }
        }

        HighLow bgThresholdMmolBeforeDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolBeforeDinner();
        // Same link rule for the before-dinner threshold.
        if (bgThresholdMmolBeforeDinnerObj == null) {
            ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolBeforeDinner(null);
        } else {
            HighLow cachebgThresholdMmolBeforeDinner = (HighLow) cache.get(bgThresholdMmolBeforeDinnerObj);
            if (cachebgThresholdMmolBeforeDinner != null) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolBeforeDinner(cachebgThresholdMmolBeforeDinner);
            } else {
                HighLow standardbgThresholdMmolBeforeDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolBeforeDinnerObj, update, cache, flags);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolBeforeDinner(standardbgThresholdMmolBeforeDinner);
            }
        }

        HighLow bgThresholdMmolBeforeLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolBeforeLunch();
        // Same link rule for the before-lunch threshold.
        if (bgThresholdMmolBeforeLunchObj == null) {
            ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolBeforeLunch(null);
        } else {
            HighLow cachebgThresholdMmolBeforeLunch = (HighLow) cache.get(bgThresholdMmolBeforeLunchObj);
            if (cachebgThresholdMmolBeforeLunch != null) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolBeforeLunch(cachebgThresholdMmolBeforeLunch);
            } else {
                HighLow standardbgThresholdMmolBeforeLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolBeforeLunchObj, update, cache, flags);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolBeforeLunch(standardbgThresholdMmolBeforeLunch);
            }
        }

        HighLow bgThresholdMmolOtherObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolOther();
        // Same link rule for bgThresholdMmolOther.
        if (bgThresholdMmolOtherObj == null) {
            ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolOther(null);
        } else {
            HighLow cachebgThresholdMmolOther = (HighLow) cache.get(bgThresholdMmolOtherObj);
            if (cachebgThresholdMmolOther != null) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolOther(cachebgThresholdMmolOther);
            } else {
                HighLow standardbgThresholdMmolOther = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolOtherObj, update, cache, flags);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolOther(standardbgThresholdMmolOther);
            }
        }

        HighLow bgThresholdMmolGraphObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolGraph();
        // Same link rule for bgThresholdMmolGraph.
        if (bgThresholdMmolGraphObj == null) {
            ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolGraph(null);
        } else {
            HighLow cachebgThresholdMmolGraph = (HighLow) cache.get(bgThresholdMmolGraphObj);
            if (cachebgThresholdMmolGraph != null) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolGraph(cachebgThresholdMmolGraph);
            } else {
                HighLow standardbgThresholdMmolGraph = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolGraphObj, update, cache, flags);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$bgThresholdMmolGraph(standardbgThresholdMmolGraph);
            }
        }

        RealmList<PhoneNumber> phoneNumbersList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$phoneNumbers();
        // A null source list leaves the new row's list as created; otherwise it is cleared and
        // rebuilt in source order, each item taken from the cache or copied or updated through the
        // PhoneNumber proxy.
        if (phoneNumbersList != null) {
            RealmList<PhoneNumber> phoneNumbersRealmList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmGet$phoneNumbers();
            phoneNumbersRealmList.clear();
            for (int i = 0; i < phoneNumbersList.size(); i++) {
                PhoneNumber phoneNumbersItem = phoneNumbersList.get(i);
                PhoneNumber cachephoneNumbers = (PhoneNumber) cache.get(phoneNumbersItem);
                if (cachephoneNumbers != null) {
                    phoneNumbersRealmList.add(cachephoneNumbers);
                } else {
                    phoneNumbersRealmList.add(com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.PhoneNumberColumnInfo) realm.getSchema().getColumnInfo(PhoneNumber.class), phoneNumbersItem, update, cache, flags));
                }
            }
        }

        GdmAppsLegal gdmAppsLegalObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$gdmAppsLegal();
        // Same link rule for gdmAppsLegal, through the GdmAppsLegal proxy.
        if (gdmAppsLegalObj == null) {
            ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$gdmAppsLegal(null);
        } else {
            GdmAppsLegal cachegdmAppsLegal = (GdmAppsLegal) cache.get(gdmAppsLegalObj);
            if (cachegdmAppsLegal != null) {
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$gdmAppsLegal(cachegdmAppsLegal);
            } else {
                GdmAppsLegal standardgdmAppsLegal = com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.GdmAppsLegalColumnInfo) realm.getSchema().getColumnInfo(GdmAppsLegal.class), gdmAppsLegalObj, update, cache, flags);
                ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObjectCopy).realmSet$gdmAppsLegal(standardgdmAppsLegal);
            }
        }

        // Returns the managed proxy created for the new row.
        return realmObjectCopy;
    }

    /**
     * Writes a Trustomer straight to the table with native calls, without building proxies, and
     * returns its row index. cache maps each written object to its row so shared references link
     * to one row.
     */
    public static long insert(Realm realm, Trustomer object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // Unlike copyOrUpdate there is no thread check: a managed object from the same Realm
            // file just returns its existing row index.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Trustomer.class);
        long tableNativePtr = table.getNativePtr();
        TrustomerColumnInfo columnInfo = (TrustomerColumnInfo) realm.getSchema().getColumnInfo(Trustomer.class);
        long pkColumnIndex = columnInfo.keyColumn;
        String primaryKeyValue = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$key();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // insert never overwrites. A row already holding the key (or a null key, when the key is
        // null) makes throwDuplicatePrimaryKeyException throw, so inserting the same key twice
        // fails on the second call.
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its primary key in one step, which is why the key never goes
            // through a setter.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before any link is written, so a linked object that refers back to this one
        // resolves to this row instead of being inserted again.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$name();
        // Null strings are skipped because the row was just created, so nothing older has to be
        // cleared.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        String realmGet$bloodGlucoseUnits = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bloodGlucoseUnits();
        if (realmGet$bloodGlucoseUnits != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bloodGlucoseUnitsColumn, rowIndex, realmGet$bloodGlucoseUnits, false);
        }

        HighLow bgThresholdMmolAfterBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterBreakfast();
        // A link is written only for a non-null source; a target not yet in cache is inserted
        // first through the HighLow proxy, which records its own row in cache.
        if (bgThresholdMmolAfterBreakfastObj != null) {
            Long cachebgThresholdMmolAfterBreakfast = cache.get(bgThresholdMmolAfterBreakfastObj);
            if (cachebgThresholdMmolAfterBreakfast == null) {
                cachebgThresholdMmolAfterBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolAfterBreakfastObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolAfterBreakfastColumn, rowIndex, cachebgThresholdMmolAfterBreakfast, false);
        }

        HighLow bgThresholdMmolAfterDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterDinner();
        // Same link handling for the after-dinner threshold.
        if (bgThresholdMmolAfterDinnerObj != null) {
            Long cachebgThresholdMmolAfterDinner = cache.get(bgThresholdMmolAfterDinnerObj);
            if (cachebgThresholdMmolAfterDinner == null) {
                cachebgThresholdMmolAfterDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolAfterDinnerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolAfterDinnerColumn, rowIndex, cachebgThresholdMmolAfterDinner, false);
        }

        HighLow bgThresholdMmolAfterLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterLunch();
        // Same link handling for the after-lunch threshold.
        if (bgThresholdMmolAfterLunchObj != null) {
            Long cachebgThresholdMmolAfterLunch = cache.get(bgThresholdMmolAfterLunchObj);
            if (cachebgThresholdMmolAfterLunch == null) {
                cachebgThresholdMmolAfterLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolAfterLunchObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolAfterLunchColumn, rowIndex, cachebgThresholdMmolAfterLunch, false);
        }

        HighLow bgThresholdMmolBeforeBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeBreakfast();
        // Same link handling for the before-breakfast threshold.
        if (bgThresholdMmolBeforeBreakfastObj != null) {
            Long cachebgThresholdMmolBeforeBreakfast = cache.get(bgThresholdMmolBeforeBreakfastObj);
            if (cachebgThresholdMmolBeforeBreakfast == null) {
                cachebgThresholdMmolBeforeBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolBeforeBreakfastObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeBreakfastColumn, rowIndex, cachebgThresholdMmolBeforeBreakfast, false);
        }

        HighLow bgThresholdMmolBeforeDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeDinner();
        // Same link handling for the before-dinner threshold.
        if (bgThresholdMmolBeforeDinnerObj != null) {
            Long cachebgThresholdMmolBeforeDinner = cache.get(bgThresholdMmolBeforeDinnerObj);
            if (cachebgThresholdMmolBeforeDinner == null) {
                cachebgThresholdMmolBeforeDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolBeforeDinnerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeDinnerColumn, rowIndex, cachebgThresholdMmolBeforeDinner, false);
        }

        HighLow bgThresholdMmolBeforeLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeLunch();
        // Same link handling for the before-lunch threshold.
        if (bgThresholdMmolBeforeLunchObj != null) {
            Long cachebgThresholdMmolBeforeLunch = cache.get(bgThresholdMmolBeforeLunchObj);
            if (cachebgThresholdMmolBeforeLunch == null) {
                cachebgThresholdMmolBeforeLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolBeforeLunchObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeLunchColumn, rowIndex, cachebgThresholdMmolBeforeLunch, false);
        }

        HighLow bgThresholdMmolOtherObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolOther();
        // Same link handling for bgThresholdMmolOther.
        if (bgThresholdMmolOtherObj != null) {
            Long cachebgThresholdMmolOther = cache.get(bgThresholdMmolOtherObj);
            if (cachebgThresholdMmolOther == null) {
                cachebgThresholdMmolOther = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolOtherObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolOtherColumn, rowIndex, cachebgThresholdMmolOther, false);
        }

        HighLow bgThresholdMmolGraphObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolGraph();
        // Same link handling for bgThresholdMmolGraph.
        if (bgThresholdMmolGraphObj != null) {
            Long cachebgThresholdMmolGraph = cache.get(bgThresholdMmolGraphObj);
            if (cachebgThresholdMmolGraph == null) {
                cachebgThresholdMmolGraph = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolGraphObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolGraphColumn, rowIndex, cachebgThresholdMmolGraph, false);
        }

        String realmGet$countlyAppKeyMobile = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$countlyAppKeyMobile();
        if (realmGet$countlyAppKeyMobile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countlyAppKeyMobileColumn, rowIndex, realmGet$countlyAppKeyMobile, false);
        }
        String realmGet$countlyUrl = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$countlyUrl();
        if (realmGet$countlyUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countlyUrlColumn, rowIndex, realmGet$countlyUrl, false);
        }

        RealmList<PhoneNumber> phoneNumbersList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$phoneNumbers();
        // Items are appended to the new row's list. A PhoneNumber listed twice is inserted once,
        // thanks to the cache, but appended twice, so both entries point at one row.
        if (phoneNumbersList != null) {
            OsList phoneNumbersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phoneNumbersColumn);
            for (PhoneNumber phoneNumbersItem : phoneNumbersList) {
                Long cachephoneNumbers = cache.get(phoneNumbersItem);
                if (cachephoneNumbers == null) {
                    cachephoneNumbers = com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.insert(realm, phoneNumbersItem, cache);
                }
                phoneNumbersOsList.addRow(cachephoneNumbers);
            }
        }

        GdmAppsLegal gdmAppsLegalObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$gdmAppsLegal();
        // Same link handling for gdmAppsLegal through the GdmAppsLegal proxy.
        if (gdmAppsLegalObj != null) {
            Long cachegdmAppsLegal = cache.get(gdmAppsLegalObj);
            if (cachegdmAppsLegal == null) {
                cachegdmAppsLegal = com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.insert(realm, gdmAppsLegalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.gdmAppsLegalColumn, rowIndex, cachegdmAppsLegal, false);
        }
        String realmGet$belnovelOrganizationId = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$belnovelOrganizationId();
        if (realmGet$belnovelOrganizationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.belnovelOrganizationIdColumn, rowIndex, realmGet$belnovelOrganizationId, false);
        }
        String realmGet$belnovelAccessToken = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$belnovelAccessToken();
        if (realmGet$belnovelAccessToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.belnovelAccessTokenColumn, rowIndex, realmGet$belnovelAccessToken, false);
        }
        RealmList<String> supportedDevicesList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$supportedDevices();
        // Strings are appended in order; null elements are stored as nulls.
        if (supportedDevicesList != null) {
            OsList supportedDevicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supportedDevicesColumn);
            for (String supportedDevicesItem : supportedDevicesList) {
                if (supportedDevicesItem == null) {
                    supportedDevicesOsList.addNull();
                } else {
                    supportedDevicesOsList.addString(supportedDevicesItem);
                }
            }
        }
        // Returns the index of the row created above.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are looked up once for the
     * whole iterator, and each object goes through the same duplicate-key check and writes as the
     * single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Trustomer.class);
        long tableNativePtr = table.getNativePtr();
        TrustomerColumnInfo columnInfo = (TrustomerColumnInfo) realm.getSchema().getColumnInfo(Trustomer.class);
        long pkColumnIndex = columnInfo.keyColumn;
        Trustomer object = null;
        while (objects.hasNext()) {
            object = (Trustomer) objects.next();
            // Objects already in cache, written earlier in this batch or as a link target, are
            // skipped without a second row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
                        // A managed object from the same Realm file is recorded with its own row
                        // index and not written again.
                        continue;
                    }
                }
                String primaryKeyValue = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$key();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate key throws partway through the batch, after earlier objects in
                    // it have been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before links for the same reason as in the single-object insert: back
                // references resolve to this row.
                cache.put(object, rowIndex);
                String realmGet$name = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                }
                String realmGet$bloodGlucoseUnits = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bloodGlucoseUnits();
                if (realmGet$bloodGlucoseUnits != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bloodGlucoseUnitsColumn, rowIndex, realmGet$bloodGlucoseUnits, false);
                }

                HighLow bgThresholdMmolAfterBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterBreakfast();
                if (bgThresholdMmolAfterBreakfastObj != null) {
                    Long cachebgThresholdMmolAfterBreakfast = cache.get(bgThresholdMmolAfterBreakfastObj);
                    if (cachebgThresholdMmolAfterBreakfast == null) {
                        cachebgThresholdMmolAfterBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolAfterBreakfastObj, cache);
                    }
                    // The batch form writes links through table.setLink; the value is the target
                    // row index, from cache or from a fresh insert.
                    table.setLink(columnInfo.bgThresholdMmolAfterBreakfastColumn, rowIndex, cachebgThresholdMmolAfterBreakfast, false);
                }

                HighLow bgThresholdMmolAfterDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterDinner();
                if (bgThresholdMmolAfterDinnerObj != null) {
                    Long cachebgThresholdMmolAfterDinner = cache.get(bgThresholdMmolAfterDinnerObj);
                    if (cachebgThresholdMmolAfterDinner == null) {
                        cachebgThresholdMmolAfterDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolAfterDinnerObj, cache);
                    }
                    table.setLink(columnInfo.bgThresholdMmolAfterDinnerColumn, rowIndex, cachebgThresholdMmolAfterDinner, false);
                }

                HighLow bgThresholdMmolAfterLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterLunch();
                if (bgThresholdMmolAfterLunchObj != null) {
                    Long cachebgThresholdMmolAfterLunch = cache.get(bgThresholdMmolAfterLunchObj);
                    if (cachebgThresholdMmolAfterLunch == null) {
                        cachebgThresholdMmolAfterLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolAfterLunchObj, cache);
                    }
                    table.setLink(columnInfo.bgThresholdMmolAfterLunchColumn, rowIndex, cachebgThresholdMmolAfterLunch, false);
                }

                HighLow bgThresholdMmolBeforeBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeBreakfast();
                if (bgThresholdMmolBeforeBreakfastObj != null) {
                    Long cachebgThresholdMmolBeforeBreakfast = cache.get(bgThresholdMmolBeforeBreakfastObj);
                    if (cachebgThresholdMmolBeforeBreakfast == null) {
                        cachebgThresholdMmolBeforeBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolBeforeBreakfastObj, cache);
                    }
                    table.setLink(columnInfo.bgThresholdMmolBeforeBreakfastColumn, rowIndex, cachebgThresholdMmolBeforeBreakfast, false);
                }

                HighLow bgThresholdMmolBeforeDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeDinner();
                if (bgThresholdMmolBeforeDinnerObj != null) {
                    Long cachebgThresholdMmolBeforeDinner = cache.get(bgThresholdMmolBeforeDinnerObj);
                    if (cachebgThresholdMmolBeforeDinner == null) {
                        cachebgThresholdMmolBeforeDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolBeforeDinnerObj, cache);
                    }
                    table.setLink(columnInfo.bgThresholdMmolBeforeDinnerColumn, rowIndex, cachebgThresholdMmolBeforeDinner, false);
                }

                HighLow bgThresholdMmolBeforeLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeLunch();
                if (bgThresholdMmolBeforeLunchObj != null) {
                    Long cachebgThresholdMmolBeforeLunch = cache.get(bgThresholdMmolBeforeLunchObj);
                    if (cachebgThresholdMmolBeforeLunch == null) {
                        cachebgThresholdMmolBeforeLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolBeforeLunchObj, cache);
                    }
                    table.setLink(columnInfo.bgThresholdMmolBeforeLunchColumn, rowIndex, cachebgThresholdMmolBeforeLunch, false);
                }

                HighLow bgThresholdMmolOtherObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolOther();
                if (bgThresholdMmolOtherObj != null) {
                    Long cachebgThresholdMmolOther = cache.get(bgThresholdMmolOtherObj);
                    if (cachebgThresholdMmolOther == null) {
                        cachebgThresholdMmolOther = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolOtherObj, cache);
                    }
                    table.setLink(columnInfo.bgThresholdMmolOtherColumn, rowIndex, cachebgThresholdMmolOther, false);
                }

                HighLow bgThresholdMmolGraphObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolGraph();
                if (bgThresholdMmolGraphObj != null) {
                    Long cachebgThresholdMmolGraph = cache.get(bgThresholdMmolGraphObj);
                    if (cachebgThresholdMmolGraph == null) {
                        cachebgThresholdMmolGraph = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insert(realm, bgThresholdMmolGraphObj, cache);
                    }
                    table.setLink(columnInfo.bgThresholdMmolGraphColumn, rowIndex, cachebgThresholdMmolGraph, false);
                }

                String realmGet$countlyAppKeyMobile = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$countlyAppKeyMobile();
                if (realmGet$countlyAppKeyMobile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countlyAppKeyMobileColumn, rowIndex, realmGet$countlyAppKeyMobile, false);
                }
                String realmGet$countlyUrl = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$countlyUrl();
                if (realmGet$countlyUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countlyUrlColumn, rowIndex, realmGet$countlyUrl, false);
                }

                RealmList<PhoneNumber> phoneNumbersList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$phoneNumbers();
                // Appends each item's row index to the new row's list, inserting items not yet in
                // cache.
                if (phoneNumbersList != null) {
                    OsList phoneNumbersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phoneNumbersColumn);
                    for (PhoneNumber phoneNumbersItem : phoneNumbersList) {
                        Long cachephoneNumbers = cache.get(phoneNumbersItem);
                        if (cachephoneNumbers == null) {
                            cachephoneNumbers = com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.insert(realm, phoneNumbersItem, cache);
                        }
                        phoneNumbersOsList.addRow(cachephoneNumbers);
                    }
                }

                GdmAppsLegal gdmAppsLegalObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$gdmAppsLegal();
                if (gdmAppsLegalObj != null) {
                    Long cachegdmAppsLegal = cache.get(gdmAppsLegalObj);
                    if (cachegdmAppsLegal == null) {
                        cachegdmAppsLegal = com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.insert(realm, gdmAppsLegalObj, cache);
                    }
                    table.setLink(columnInfo.gdmAppsLegalColumn, rowIndex, cachegdmAppsLegal, false);
                }
                String realmGet$belnovelOrganizationId = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$belnovelOrganizationId();
                if (realmGet$belnovelOrganizationId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.belnovelOrganizationIdColumn, rowIndex, realmGet$belnovelOrganizationId, false);
                }
                String realmGet$belnovelAccessToken = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$belnovelAccessToken();
                if (realmGet$belnovelAccessToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.belnovelAccessTokenColumn, rowIndex, realmGet$belnovelAccessToken, false);
                }
                RealmList<String> supportedDevicesList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$supportedDevices();
                // Appends the strings in order, nulls included.
                if (supportedDevicesList != null) {
                    OsList supportedDevicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supportedDevicesColumn);
                    for (String supportedDevicesItem : supportedDevicesList) {
                        if (supportedDevicesItem == null) {
                            supportedDevicesOsList.addNull();
                        } else {
                            supportedDevicesOsList.addString(supportedDevicesItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same key is reused instead of rejected. Every
     * field is then written, nulls included, so values left in the row from before are replaced.
     */
    public static long insertOrUpdate(Realm realm, Trustomer object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // A managed object from the same Realm file returns its existing row unchanged.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Trustomer.class);
        long tableNativePtr = table.getNativePtr();
        TrustomerColumnInfo columnInfo = (TrustomerColumnInfo) realm.getSchema().getColumnInfo(Trustomer.class);
        long pkColumnIndex = columnInfo.keyColumn;
        String primaryKeyValue = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$key();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Creates a row only when the key is new; otherwise the found row is overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Cached before links so references back to this object resolve to this row.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            // An explicit null is written because the reused row may still hold an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        String realmGet$bloodGlucoseUnits = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bloodGlucoseUnits();
        if (realmGet$bloodGlucoseUnits != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bloodGlucoseUnitsColumn, rowIndex, realmGet$bloodGlucoseUnits, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bloodGlucoseUnitsColumn, rowIndex, false);
        }

        HighLow bgThresholdMmolAfterBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterBreakfast();
        // A non-null link target is written through the HighLow proxy's insertOrUpdate unless
        // already cached; a null source clears any older link.
        if (bgThresholdMmolAfterBreakfastObj != null) {
            Long cachebgThresholdMmolAfterBreakfast = cache.get(bgThresholdMmolAfterBreakfastObj);
            if (cachebgThresholdMmolAfterBreakfast == null) {
                cachebgThresholdMmolAfterBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolAfterBreakfastObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolAfterBreakfastColumn, rowIndex, cachebgThresholdMmolAfterBreakfast, false);
        } else {
            // Clearing is needed because a reused row may still link to an earlier HighLow.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolAfterBreakfastColumn, rowIndex);
        }

        HighLow bgThresholdMmolAfterDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterDinner();
        // Same handling for the after-dinner threshold.
        if (bgThresholdMmolAfterDinnerObj != null) {
            Long cachebgThresholdMmolAfterDinner = cache.get(bgThresholdMmolAfterDinnerObj);
            if (cachebgThresholdMmolAfterDinner == null) {
                cachebgThresholdMmolAfterDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolAfterDinnerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolAfterDinnerColumn, rowIndex, cachebgThresholdMmolAfterDinner, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolAfterDinnerColumn, rowIndex);
        }

        HighLow bgThresholdMmolAfterLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterLunch();
        // Same handling for the after-lunch threshold.
        if (bgThresholdMmolAfterLunchObj != null) {
            Long cachebgThresholdMmolAfterLunch = cache.get(bgThresholdMmolAfterLunchObj);
            if (cachebgThresholdMmolAfterLunch == null) {
                cachebgThresholdMmolAfterLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolAfterLunchObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolAfterLunchColumn, rowIndex, cachebgThresholdMmolAfterLunch, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolAfterLunchColumn, rowIndex);
        }

        HighLow bgThresholdMmolBeforeBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeBreakfast();
        // Same handling for the before-breakfast threshold.
        if (bgThresholdMmolBeforeBreakfastObj != null) {
            Long cachebgThresholdMmolBeforeBreakfast = cache.get(bgThresholdMmolBeforeBreakfastObj);
            if (cachebgThresholdMmolBeforeBreakfast == null) {
                cachebgThresholdMmolBeforeBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolBeforeBreakfastObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeBreakfastColumn, rowIndex, cachebgThresholdMmolBeforeBreakfast, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeBreakfastColumn, rowIndex);
        }

        HighLow bgThresholdMmolBeforeDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeDinner();
        // Same handling for the before-dinner threshold.
        if (bgThresholdMmolBeforeDinnerObj != null) {
            Long cachebgThresholdMmolBeforeDinner = cache.get(bgThresholdMmolBeforeDinnerObj);
            if (cachebgThresholdMmolBeforeDinner == null) {
                cachebgThresholdMmolBeforeDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolBeforeDinnerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeDinnerColumn, rowIndex, cachebgThresholdMmolBeforeDinner, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeDinnerColumn, rowIndex);
        }

        HighLow bgThresholdMmolBeforeLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeLunch();
        // Same handling for the before-lunch threshold.
        if (bgThresholdMmolBeforeLunchObj != null) {
            Long cachebgThresholdMmolBeforeLunch = cache.get(bgThresholdMmolBeforeLunchObj);
            if (cachebgThresholdMmolBeforeLunch == null) {
                cachebgThresholdMmolBeforeLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolBeforeLunchObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeLunchColumn, rowIndex, cachebgThresholdMmolBeforeLunch, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeLunchColumn, rowIndex);
        }

        HighLow bgThresholdMmolOtherObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolOther();
        // Same handling for bgThresholdMmolOther.
        if (bgThresholdMmolOtherObj != null) {
            Long cachebgThresholdMmolOther = cache.get(bgThresholdMmolOtherObj);
            if (cachebgThresholdMmolOther == null) {
                cachebgThresholdMmolOther = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolOtherObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolOtherColumn, rowIndex, cachebgThresholdMmolOther, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolOtherColumn, rowIndex);
        }

        HighLow bgThresholdMmolGraphObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolGraph();
        // Same handling for bgThresholdMmolGraph.
        if (bgThresholdMmolGraphObj != null) {
            Long cachebgThresholdMmolGraph = cache.get(bgThresholdMmolGraphObj);
            if (cachebgThresholdMmolGraph == null) {
                cachebgThresholdMmolGraph = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolGraphObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolGraphColumn, rowIndex, cachebgThresholdMmolGraph, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolGraphColumn, rowIndex);
        }

        String realmGet$countlyAppKeyMobile = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$countlyAppKeyMobile();
        // Strings are set or explicitly nulled, matching the rule for name.
        if (realmGet$countlyAppKeyMobile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countlyAppKeyMobileColumn, rowIndex, realmGet$countlyAppKeyMobile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countlyAppKeyMobileColumn, rowIndex, false);
        }
        String realmGet$countlyUrl = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$countlyUrl();
        if (realmGet$countlyUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countlyUrlColumn, rowIndex, realmGet$countlyUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countlyUrlColumn, rowIndex, false);
        }

        // The native list is opened first so its size can be compared with the source list.
        OsList phoneNumbersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phoneNumbersColumn);
        RealmList<PhoneNumber> phoneNumbersList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$phoneNumbers();
        // With equal sizes each slot is rewritten in place. Otherwise the list is cleared and
        // refilled: a stored 2 and a source of 3 become removeAll followed by three addRow calls,
        // and a null source leaves the list empty.
        if (phoneNumbersList != null && phoneNumbersList.size() == phoneNumbersOsList.size()) {
            int objects = phoneNumbersList.size();
            for (int i = 0; i < objects; i++) {
                PhoneNumber phoneNumbersItem = phoneNumbersList.get(i);
                Long cachephoneNumbers = cache.get(phoneNumbersItem);
                if (cachephoneNumbers == null) {
                    cachephoneNumbers = com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.insertOrUpdate(realm, phoneNumbersItem, cache);
                }
                // setRow replaces the link at slot i with the item's row index.
                phoneNumbersOsList.setRow(i, cachephoneNumbers);
            }
        } else {
            phoneNumbersOsList.removeAll();
            if (phoneNumbersList != null) {
                for (PhoneNumber phoneNumbersItem : phoneNumbersList) {
                    Long cachephoneNumbers = cache.get(phoneNumbersItem);
                    if (cachephoneNumbers == null) {
                        cachephoneNumbers = com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.insertOrUpdate(realm, phoneNumbersItem, cache);
                    }
                    phoneNumbersOsList.addRow(cachephoneNumbers);
                }
            }
        }

        GdmAppsLegal gdmAppsLegalObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$gdmAppsLegal();
        // Same link handling for gdmAppsLegal through the GdmAppsLegal proxy.
        if (gdmAppsLegalObj != null) {
            Long cachegdmAppsLegal = cache.get(gdmAppsLegalObj);
            if (cachegdmAppsLegal == null) {
                cachegdmAppsLegal = com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.insertOrUpdate(realm, gdmAppsLegalObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.gdmAppsLegalColumn, rowIndex, cachegdmAppsLegal, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.gdmAppsLegalColumn, rowIndex);
        }
        String realmGet$belnovelOrganizationId = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$belnovelOrganizationId();
        if (realmGet$belnovelOrganizationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.belnovelOrganizationIdColumn, rowIndex, realmGet$belnovelOrganizationId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.belnovelOrganizationIdColumn, rowIndex, false);
        }
        String realmGet$belnovelAccessToken = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$belnovelAccessToken();
        if (realmGet$belnovelAccessToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.belnovelAccessTokenColumn, rowIndex, realmGet$belnovelAccessToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.belnovelAccessTokenColumn, rowIndex, false);
        }

        // The string list is cleared every time, then refilled from the source if it is not null.
        OsList supportedDevicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supportedDevicesColumn);
        supportedDevicesOsList.removeAll();
        RealmList<String> supportedDevicesList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$supportedDevices();
        if (supportedDevicesList != null) {
            for (String supportedDevicesItem : supportedDevicesList) {
                if (supportedDevicesItem == null) {
                    supportedDevicesOsList.addNull();
                } else {
                    supportedDevicesOsList.addString(supportedDevicesItem);
                }
            }
        }
        // Returns the index of the row found or created.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It shares the table lookups across the iterator and applies
     * the single-object rules to each object not already in cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Trustomer.class);
        long tableNativePtr = table.getNativePtr();
        TrustomerColumnInfo columnInfo = (TrustomerColumnInfo) realm.getSchema().getColumnInfo(Trustomer.class);
        long pkColumnIndex = columnInfo.keyColumn;
        Trustomer object = null;
        while (objects.hasNext()) {
            object = (Trustomer) objects.next();
            // An object already written in this batch, or as a link target, is not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
                        // A managed object from the same Realm file is recorded with its own row
                        // and skipped.
                        continue;
                    }
                }
                String primaryKeyValue = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$key();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // An existing key reuses its row; the values written below then replace the row's
                // contents.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before links, so back references inside the batch resolve to this row.
                cache.put(object, rowIndex);
                String realmGet$name = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                } else {
                    // Explicit null for a reused row, as in the single-object insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
                }
                String realmGet$bloodGlucoseUnits = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bloodGlucoseUnits();
                if (realmGet$bloodGlucoseUnits != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bloodGlucoseUnitsColumn, rowIndex, realmGet$bloodGlucoseUnits, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bloodGlucoseUnitsColumn, rowIndex, false);
                }

                HighLow bgThresholdMmolAfterBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterBreakfast();
                // A non-null target is linked, a null source clears the link; targets not in cache
                // go through the HighLow proxy's insertOrUpdate.
                if (bgThresholdMmolAfterBreakfastObj != null) {
                    Long cachebgThresholdMmolAfterBreakfast = cache.get(bgThresholdMmolAfterBreakfastObj);
                    if (cachebgThresholdMmolAfterBreakfast == null) {
                        cachebgThresholdMmolAfterBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolAfterBreakfastObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolAfterBreakfastColumn, rowIndex, cachebgThresholdMmolAfterBreakfast, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolAfterBreakfastColumn, rowIndex);
                }

                HighLow bgThresholdMmolAfterDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterDinner();
                if (bgThresholdMmolAfterDinnerObj != null) {
                    Long cachebgThresholdMmolAfterDinner = cache.get(bgThresholdMmolAfterDinnerObj);
                    if (cachebgThresholdMmolAfterDinner == null) {
                        cachebgThresholdMmolAfterDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolAfterDinnerObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolAfterDinnerColumn, rowIndex, cachebgThresholdMmolAfterDinner, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolAfterDinnerColumn, rowIndex);
                }

                HighLow bgThresholdMmolAfterLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolAfterLunch();
                if (bgThresholdMmolAfterLunchObj != null) {
                    Long cachebgThresholdMmolAfterLunch = cache.get(bgThresholdMmolAfterLunchObj);
                    if (cachebgThresholdMmolAfterLunch == null) {
                        cachebgThresholdMmolAfterLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolAfterLunchObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolAfterLunchColumn, rowIndex, cachebgThresholdMmolAfterLunch, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolAfterLunchColumn, rowIndex);
                }

                HighLow bgThresholdMmolBeforeBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeBreakfast();
                if (bgThresholdMmolBeforeBreakfastObj != null) {
                    Long cachebgThresholdMmolBeforeBreakfast = cache.get(bgThresholdMmolBeforeBreakfastObj);
                    if (cachebgThresholdMmolBeforeBreakfast == null) {
                        cachebgThresholdMmolBeforeBreakfast = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolBeforeBreakfastObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeBreakfastColumn, rowIndex, cachebgThresholdMmolBeforeBreakfast, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeBreakfastColumn, rowIndex);
                }

                HighLow bgThresholdMmolBeforeDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeDinner();
                if (bgThresholdMmolBeforeDinnerObj != null) {
                    Long cachebgThresholdMmolBeforeDinner = cache.get(bgThresholdMmolBeforeDinnerObj);
                    if (cachebgThresholdMmolBeforeDinner == null) {
                        cachebgThresholdMmolBeforeDinner = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolBeforeDinnerObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeDinnerColumn, rowIndex, cachebgThresholdMmolBeforeDinner, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeDinnerColumn, rowIndex);
                }

                HighLow bgThresholdMmolBeforeLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolBeforeLunch();
                if (bgThresholdMmolBeforeLunchObj != null) {
                    Long cachebgThresholdMmolBeforeLunch = cache.get(bgThresholdMmolBeforeLunchObj);
                    if (cachebgThresholdMmolBeforeLunch == null) {
                        cachebgThresholdMmolBeforeLunch = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolBeforeLunchObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeLunchColumn, rowIndex, cachebgThresholdMmolBeforeLunch, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolBeforeLunchColumn, rowIndex);
                }

                HighLow bgThresholdMmolOtherObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolOther();
                if (bgThresholdMmolOtherObj != null) {
                    Long cachebgThresholdMmolOther = cache.get(bgThresholdMmolOtherObj);
                    if (cachebgThresholdMmolOther == null) {
                        cachebgThresholdMmolOther = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolOtherObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolOtherColumn, rowIndex, cachebgThresholdMmolOther, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolOtherColumn, rowIndex);
                }

                HighLow bgThresholdMmolGraphObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$bgThresholdMmolGraph();
                if (bgThresholdMmolGraphObj != null) {
                    Long cachebgThresholdMmolGraph = cache.get(bgThresholdMmolGraphObj);
                    if (cachebgThresholdMmolGraph == null) {
                        cachebgThresholdMmolGraph = com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.insertOrUpdate(realm, bgThresholdMmolGraphObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bgThresholdMmolGraphColumn, rowIndex, cachebgThresholdMmolGraph, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bgThresholdMmolGraphColumn, rowIndex);
                }

                String realmGet$countlyAppKeyMobile = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$countlyAppKeyMobile();
                if (realmGet$countlyAppKeyMobile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countlyAppKeyMobileColumn, rowIndex, realmGet$countlyAppKeyMobile, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countlyAppKeyMobileColumn, rowIndex, false);
                }
                String realmGet$countlyUrl = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$countlyUrl();
                if (realmGet$countlyUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countlyUrlColumn, rowIndex, realmGet$countlyUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countlyUrlColumn, rowIndex, false);
                }

                // Same in-place or clear-and-append choice for phoneNumbers as in the
                // single-object insertOrUpdate.
                OsList phoneNumbersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phoneNumbersColumn);
                RealmList<PhoneNumber> phoneNumbersList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$phoneNumbers();
                if (phoneNumbersList != null && phoneNumbersList.size() == phoneNumbersOsList.size()) {
                    // Named objectsCount because the method parameter objects is the iterator.
                    int objectsCount = phoneNumbersList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        PhoneNumber phoneNumbersItem = phoneNumbersList.get(i);
                        Long cachephoneNumbers = cache.get(phoneNumbersItem);
                        if (cachephoneNumbers == null) {
                            cachephoneNumbers = com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.insertOrUpdate(realm, phoneNumbersItem, cache);
                        }
                        phoneNumbersOsList.setRow(i, cachephoneNumbers);
                    }
                } else {
                    phoneNumbersOsList.removeAll();
                    if (phoneNumbersList != null) {
                        for (PhoneNumber phoneNumbersItem : phoneNumbersList) {
                            Long cachephoneNumbers = cache.get(phoneNumbersItem);
                            if (cachephoneNumbers == null) {
                                cachephoneNumbers = com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.insertOrUpdate(realm, phoneNumbersItem, cache);
                            }
                            phoneNumbersOsList.addRow(cachephoneNumbers);
                        }
                    }
                }

                GdmAppsLegal gdmAppsLegalObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$gdmAppsLegal();
                // Same link handling for gdmAppsLegal.
                if (gdmAppsLegalObj != null) {
                    Long cachegdmAppsLegal = cache.get(gdmAppsLegalObj);
                    if (cachegdmAppsLegal == null) {
                        cachegdmAppsLegal = com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.insertOrUpdate(realm, gdmAppsLegalObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.gdmAppsLegalColumn, rowIndex, cachegdmAppsLegal, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.gdmAppsLegalColumn, rowIndex);
                }
                String realmGet$belnovelOrganizationId = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$belnovelOrganizationId();
                if (realmGet$belnovelOrganizationId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.belnovelOrganizationIdColumn, rowIndex, realmGet$belnovelOrganizationId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.belnovelOrganizationIdColumn, rowIndex, false);
                }
                String realmGet$belnovelAccessToken = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$belnovelAccessToken();
                if (realmGet$belnovelAccessToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.belnovelAccessTokenColumn, rowIndex, realmGet$belnovelAccessToken, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.belnovelAccessTokenColumn, rowIndex, false);
                }

                // The string list is cleared unconditionally and refilled from the source.
                OsList supportedDevicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.supportedDevicesColumn);
                supportedDevicesOsList.removeAll();
                RealmList<String> supportedDevicesList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) object).realmGet$supportedDevices();
                if (supportedDevicesList != null) {
                    for (String supportedDevicesItem : supportedDevicesList) {
                        if (supportedDevicesItem == null) {
                            supportedDevicesOsList.addNull();
                        } else {
                            supportedDevicesOsList.addString(supportedDevicesItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Trustomer and its linked objects down to maxDepth. The
     * cache, keyed by the managed source, records each copy with the shallowest depth it was made
     * at, so shared objects are copied once and cycles end.
     */
    public static Trustomer createDetachedCopy(Trustomer realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null source, the result is null, which becomes a null link in
        // the parent copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry holds the unmanaged copy and the depth it was made at.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Trustomer unmanagedObject;
        // First visit: a new plain Trustomer is cached at this depth before its fields are filled,
        // so cycles back to it find the entry.
        if (cachedObject == null) {
            // Deep copy of Trustomer
            unmanagedObject = new Trustomer();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Trustomer)cachedObject.object;
            }
            unmanagedObject = (Trustomer)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface proxy = (com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) unmanagedObject;
        com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface realmSource = (com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) realmObject;
        // Linked objects are copied at one level deeper than this object.
        int nextDepth = currentDepth + 1;
        // Scalar fields are copied at every depth; only the links and lists depend on the depth
        // limit.
        proxy.realmSet$key(realmSource.realmGet$key());
        proxy.realmSet$name(realmSource.realmGet$name());
        proxy.realmSet$bloodGlucoseUnits(realmSource.realmGet$bloodGlucoseUnits());
        // Each HighLow link is copied by the HighLow proxy at nextDepth with the shared cache; a
        // null link stays null.
        proxy.realmSet$bgThresholdMmolAfterBreakfast(com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createDetachedCopy(realmSource.realmGet$bgThresholdMmolAfterBreakfast(), nextDepth, maxDepth, cache));
        proxy.realmSet$bgThresholdMmolAfterDinner(com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createDetachedCopy(realmSource.realmGet$bgThresholdMmolAfterDinner(), nextDepth, maxDepth, cache));
        proxy.realmSet$bgThresholdMmolAfterLunch(com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createDetachedCopy(realmSource.realmGet$bgThresholdMmolAfterLunch(), nextDepth, maxDepth, cache));
        proxy.realmSet$bgThresholdMmolBeforeBreakfast(com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createDetachedCopy(realmSource.realmGet$bgThresholdMmolBeforeBreakfast(), nextDepth, maxDepth, cache));
        proxy.realmSet$bgThresholdMmolBeforeDinner(com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createDetachedCopy(realmSource.realmGet$bgThresholdMmolBeforeDinner(), nextDepth, maxDepth, cache));
        proxy.realmSet$bgThresholdMmolBeforeLunch(com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createDetachedCopy(realmSource.realmGet$bgThresholdMmolBeforeLunch(), nextDepth, maxDepth, cache));
        proxy.realmSet$bgThresholdMmolOther(com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createDetachedCopy(realmSource.realmGet$bgThresholdMmolOther(), nextDepth, maxDepth, cache));
        proxy.realmSet$bgThresholdMmolGraph(com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.createDetachedCopy(realmSource.realmGet$bgThresholdMmolGraph(), nextDepth, maxDepth, cache));
        proxy.realmSet$countlyAppKeyMobile(realmSource.realmGet$countlyAppKeyMobile());
        proxy.realmSet$countlyUrl(realmSource.realmGet$countlyUrl());
        // At the last allowed depth the phoneNumbers list is set to null rather than an empty
        // list, so its items are not copied.
        if (currentDepth == maxDepth) {
            proxy.realmSet$phoneNumbers(null);
        } else {
            // Otherwise a new unmanaged list is installed first and filled with detached
            // PhoneNumber copies made at nextDepth, in source order.
            RealmList<PhoneNumber> managedphoneNumbersList = realmSource.realmGet$phoneNumbers();
            RealmList<PhoneNumber> unmanagedphoneNumbersList = new RealmList<PhoneNumber>();
            proxy.realmSet$phoneNumbers(unmanagedphoneNumbersList);
            int size = managedphoneNumbersList.size();
            for (int i = 0; i < size; i++) {
                PhoneNumber item = com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.createDetachedCopy(managedphoneNumbersList.get(i), nextDepth, maxDepth, cache);
                unmanagedphoneNumbersList.add(item);
            }
        }
        // gdmAppsLegal is copied at nextDepth with the shared cache.
        proxy.realmSet$gdmAppsLegal(com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.createDetachedCopy(realmSource.realmGet$gdmAppsLegal(), nextDepth, maxDepth, cache));
        proxy.realmSet$belnovelOrganizationId(realmSource.realmGet$belnovelOrganizationId());
        proxy.realmSet$belnovelAccessToken(realmSource.realmGet$belnovelAccessToken());
        // Strings have no depth, so supportedDevices is always copied in full into a new unmanaged
        // list.
        proxy.realmSet$supportedDevices(new RealmList<String>());
        proxy.realmGet$supportedDevices().addAll(realmSource.realmGet$supportedDevices());
        // Returns the unmanaged copy, which may be one that was already cached.
        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a new proxy without default values or excluded fields, filling the
     * thread-local context just for the constructor.
     */
    private static com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Trustomer.class), false, Collections.<String>emptyList());
        io.realm.com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy obj = new io.realm.com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy();
        // Clears the context so no later proxy construction on this thread picks up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject in one builder
     * write. Nested objects are resolved through the cache or their own copyOrUpdate with update
     * forced to true, so linked objects with known keys are updated as well.
     */
    static Trustomer update(Realm realm, TrustomerColumnInfo columnInfo, Trustomer realmObject, Trustomer newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Trustomer.class);
        // The builder collects every column and only touches the stored row in
        // updateExistingObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        // The key goes in with the other values, identifying the row to update.
        builder.addString(columnInfo.keyColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$key());
        builder.addString(columnInfo.nameColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$name());
        builder.addString(columnInfo.bloodGlucoseUnitsColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bloodGlucoseUnits());

        HighLow bgThresholdMmolAfterBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolAfterBreakfast();
        // A null source link is written as an explicit null, clearing whatever the row linked to
        // before.
        if (bgThresholdMmolAfterBreakfastObj == null) {
            builder.addNull(columnInfo.bgThresholdMmolAfterBreakfastColumn);
        } else {
            HighLow cachebgThresholdMmolAfterBreakfast = (HighLow) cache.get(bgThresholdMmolAfterBreakfastObj);
            if (cachebgThresholdMmolAfterBreakfast != null) {
                builder.addObject(columnInfo.bgThresholdMmolAfterBreakfastColumn, cachebgThresholdMmolAfterBreakfast);
            } else {
                // Not yet in cache: copy or update the HighLow with update set to true, then add
                // the resulting managed object to the builder.
                builder.addObject(columnInfo.bgThresholdMmolAfterBreakfastColumn, com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolAfterBreakfastObj, true, cache, flags));
            }
        }

        HighLow bgThresholdMmolAfterDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolAfterDinner();
        // Same null, cached or copyOrUpdate choice for the after-dinner threshold.
        if (bgThresholdMmolAfterDinnerObj == null) {
            builder.addNull(columnInfo.bgThresholdMmolAfterDinnerColumn);
        } else {
            HighLow cachebgThresholdMmolAfterDinner = (HighLow) cache.get(bgThresholdMmolAfterDinnerObj);
            if (cachebgThresholdMmolAfterDinner != null) {
                builder.addObject(columnInfo.bgThresholdMmolAfterDinnerColumn, cachebgThresholdMmolAfterDinner);
            } else {
                builder.addObject(columnInfo.bgThresholdMmolAfterDinnerColumn, com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolAfterDinnerObj, true, cache, flags));
            }
        }

        HighLow bgThresholdMmolAfterLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolAfterLunch();
        // Same choice for the after-lunch threshold.
        if (bgThresholdMmolAfterLunchObj == null) {
            builder.addNull(columnInfo.bgThresholdMmolAfterLunchColumn);
        } else {
            HighLow cachebgThresholdMmolAfterLunch = (HighLow) cache.get(bgThresholdMmolAfterLunchObj);
            if (cachebgThresholdMmolAfterLunch != null) {
                builder.addObject(columnInfo.bgThresholdMmolAfterLunchColumn, cachebgThresholdMmolAfterLunch);
            } else {
                builder.addObject(columnInfo.bgThresholdMmolAfterLunchColumn, com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolAfterLunchObj, true, cache, flags));
            }
        }

        HighLow bgThresholdMmolBeforeBreakfastObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolBeforeBreakfast();
        // Same choice for the before-breakfast threshold.
        if (bgThresholdMmolBeforeBreakfastObj == null) {
            builder.addNull(columnInfo.bgThresholdMmolBeforeBreakfastColumn);
        } else {
            HighLow cachebgThresholdMmolBeforeBreakfast = (HighLow) cache.get(bgThresholdMmolBeforeBreakfastObj);
            if (cachebgThresholdMmolBeforeBreakfast != null) {
                builder.addObject(columnInfo.bgThresholdMmolBeforeBreakfastColumn, cachebgThresholdMmolBeforeBreakfast);
            } else {
                builder.addObject(columnInfo.bgThresholdMmolBeforeBreakfastColumn, com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolBeforeBreakfastObj, true, cache, flags));
            }
        }

        HighLow bgThresholdMmolBeforeDinnerObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolBeforeDinner();
        // Same choice for the before-dinner threshold.
        if (bgThresholdMmolBeforeDinnerObj == null) {
            builder.addNull(columnInfo.bgThresholdMmolBeforeDinnerColumn);
        } else {
            HighLow cachebgThresholdMmolBeforeDinner = (HighLow) cache.get(bgThresholdMmolBeforeDinnerObj);
            if (cachebgThresholdMmolBeforeDinner != null) {
                builder.addObject(columnInfo.bgThresholdMmolBeforeDinnerColumn, cachebgThresholdMmolBeforeDinner);
            } else {
                builder.addObject(columnInfo.bgThresholdMmolBeforeDinnerColumn, com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolBeforeDinnerObj, true, cache, flags));
            }
        }

        HighLow bgThresholdMmolBeforeLunchObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolBeforeLunch();
        // Same choice for the before-lunch threshold.
        if (bgThresholdMmolBeforeLunchObj == null) {
            builder.addNull(columnInfo.bgThresholdMmolBeforeLunchColumn);
        } else {
            HighLow cachebgThresholdMmolBeforeLunch = (HighLow) cache.get(bgThresholdMmolBeforeLunchObj);
            if (cachebgThresholdMmolBeforeLunch != null) {
                builder.addObject(columnInfo.bgThresholdMmolBeforeLunchColumn, cachebgThresholdMmolBeforeLunch);
            } else {
                builder.addObject(columnInfo.bgThresholdMmolBeforeLunchColumn, com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolBeforeLunchObj, true, cache, flags));
            }
        }

        HighLow bgThresholdMmolOtherObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolOther();
        // Same choice for bgThresholdMmolOther.
        if (bgThresholdMmolOtherObj == null) {
            builder.addNull(columnInfo.bgThresholdMmolOtherColumn);
        } else {
            HighLow cachebgThresholdMmolOther = (HighLow) cache.get(bgThresholdMmolOtherObj);
            if (cachebgThresholdMmolOther != null) {
                builder.addObject(columnInfo.bgThresholdMmolOtherColumn, cachebgThresholdMmolOther);
            } else {
                builder.addObject(columnInfo.bgThresholdMmolOtherColumn, com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolOtherObj, true, cache, flags));
            }
        }

        HighLow bgThresholdMmolGraphObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$bgThresholdMmolGraph();
        // Same choice for bgThresholdMmolGraph.
        if (bgThresholdMmolGraphObj == null) {
            builder.addNull(columnInfo.bgThresholdMmolGraphColumn);
        } else {
            HighLow cachebgThresholdMmolGraph = (HighLow) cache.get(bgThresholdMmolGraphObj);
            if (cachebgThresholdMmolGraph != null) {
                builder.addObject(columnInfo.bgThresholdMmolGraphColumn, cachebgThresholdMmolGraph);
            } else {
                builder.addObject(columnInfo.bgThresholdMmolGraphColumn, com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_HighLowRealmProxy.HighLowColumnInfo) realm.getSchema().getColumnInfo(HighLow.class), bgThresholdMmolGraphObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.countlyAppKeyMobileColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$countlyAppKeyMobile());
        builder.addString(columnInfo.countlyUrlColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$countlyUrl());

        RealmList<PhoneNumber> phoneNumbersList = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$phoneNumbers();
        // A non-null source list is rebuilt as a list of managed items in source order, each from
        // the cache or from the PhoneNumber proxy's copyOrUpdate with update true.
        if (phoneNumbersList != null) {
            RealmList<PhoneNumber> phoneNumbersManagedCopy = new RealmList<PhoneNumber>();
            for (int i = 0; i < phoneNumbersList.size(); i++) {
                PhoneNumber phoneNumbersItem = phoneNumbersList.get(i);
                PhoneNumber cachephoneNumbers = (PhoneNumber) cache.get(phoneNumbersItem);
                if (cachephoneNumbers != null) {
                    phoneNumbersManagedCopy.add(cachephoneNumbers);
                } else {
                    phoneNumbersManagedCopy.add(com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_PhoneNumberRealmProxy.PhoneNumberColumnInfo) realm.getSchema().getColumnInfo(PhoneNumber.class), phoneNumbersItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.phoneNumbersColumn, phoneNumbersManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored list is emptied.
            builder.addObjectList(columnInfo.phoneNumbersColumn, new RealmList<PhoneNumber>());
        }

        GdmAppsLegal gdmAppsLegalObj = ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$gdmAppsLegal();
        // Same null, cached or copyOrUpdate choice for gdmAppsLegal.
        if (gdmAppsLegalObj == null) {
            builder.addNull(columnInfo.gdmAppsLegalColumn);
        } else {
            GdmAppsLegal cachegdmAppsLegal = (GdmAppsLegal) cache.get(gdmAppsLegalObj);
            if (cachegdmAppsLegal != null) {
                builder.addObject(columnInfo.gdmAppsLegalColumn, cachegdmAppsLegal);
            } else {
                builder.addObject(columnInfo.gdmAppsLegalColumn, com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.copyOrUpdate(realm, (com_galtavo_gdmhealth_hub_model_GdmAppsLegalRealmProxy.GdmAppsLegalColumnInfo) realm.getSchema().getColumnInfo(GdmAppsLegal.class), gdmAppsLegalObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.belnovelOrganizationIdColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$belnovelOrganizationId());
        builder.addString(columnInfo.belnovelAccessTokenColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$belnovelAccessToken());
        // The string list is written from the source as it is.
        builder.addStringList(columnInfo.supportedDevicesColumn, ((com_galtavo_gdmhealth_hub_model_TrustomerRealmProxyInterface) newObject).realmGet$supportedDevices());

        // One native write replaces the row's values with everything collected above.
        builder.updateExistingObject();
        // Returns the proxy built in copyOrUpdate, which already points at the updated row.
        return realmObject;
    }

    /**
     * Describes the stored values for debugging. Strings appear as text, links only as their type
     * name or "null", and lists only as their size, e.g. "Trustomer =
     * proxy[{key:abc},{name:null},...,{supportedDevices:RealmList<String>[2]}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object is not read at all, so the getters' validity checks are never reached
        // from here.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Trustomer = proxy[");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bloodGlucoseUnits:");
        stringBuilder.append(realmGet$bloodGlucoseUnits() != null ? realmGet$bloodGlucoseUnits() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgThresholdMmolAfterBreakfast:");
        // A set link is shown as "HighLow" without its contents, so nested objects are never
        // expanded.
        stringBuilder.append(realmGet$bgThresholdMmolAfterBreakfast() != null ? "HighLow" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgThresholdMmolAfterDinner:");
        stringBuilder.append(realmGet$bgThresholdMmolAfterDinner() != null ? "HighLow" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgThresholdMmolAfterLunch:");
        stringBuilder.append(realmGet$bgThresholdMmolAfterLunch() != null ? "HighLow" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgThresholdMmolBeforeBreakfast:");
        stringBuilder.append(realmGet$bgThresholdMmolBeforeBreakfast() != null ? "HighLow" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgThresholdMmolBeforeDinner:");
        stringBuilder.append(realmGet$bgThresholdMmolBeforeDinner() != null ? "HighLow" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgThresholdMmolBeforeLunch:");
        stringBuilder.append(realmGet$bgThresholdMmolBeforeLunch() != null ? "HighLow" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgThresholdMmolOther:");
        stringBuilder.append(realmGet$bgThresholdMmolOther() != null ? "HighLow" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgThresholdMmolGraph:");
        stringBuilder.append(realmGet$bgThresholdMmolGraph() != null ? "HighLow" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countlyAppKeyMobile:");
        stringBuilder.append(realmGet$countlyAppKeyMobile() != null ? realmGet$countlyAppKeyMobile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countlyUrl:");
        stringBuilder.append(realmGet$countlyUrl() != null ? realmGet$countlyUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneNumbers:");
        // The list getter is called here, so toString also creates the cached list wrapper if it
        // did not exist yet.
        stringBuilder.append("RealmList<PhoneNumber>[").append(realmGet$phoneNumbers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gdmAppsLegal:");
        stringBuilder.append(realmGet$gdmAppsLegal() != null ? "GdmAppsLegal" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{belnovelOrganizationId:");
        stringBuilder.append(realmGet$belnovelOrganizationId() != null ? realmGet$belnovelOrganizationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{belnovelAccessToken:");
        // The access token is printed as stored, like the other string fields.
        stringBuilder.append(realmGet$belnovelAccessToken() != null ? realmGet$belnovelAccessToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportedDevices:");
        stringBuilder.append("RealmList<String>[").append(realmGet$supportedDevices().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state to the static helpers, which read its realm and row to compare
     * paths and take row indexes.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its values: Realm file path, table name and row index. Two
     * proxies for the same row therefore hash equally, and the hash of one proxy changes if its
     * row index changes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination; a null path or table name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds a 64-bit index into an int: for rowIndex 5 the term is 5, and for 2^32 + 1 the XOR
        // with the high half 1 gives 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means a plain Trustomer is never equal to a proxy, even with identical
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy aTrustomer = (com_galtavo_gdmhealth_hub_model_TrustomerRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTrustomer.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTrustomer.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name.
        if (proxyState.getRow$realm().getIndex() != aTrustomer.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
