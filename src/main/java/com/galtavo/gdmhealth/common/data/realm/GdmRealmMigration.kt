/*
 * Upgrades the app's on-device Realm database schema one version at a time, from the stored
 * version up to version 17, and reshapes existing rows along the way. `migrate` runs a fixed chain
 * of guarded blocks, and each block handles exactly one step, N to N+1. Each block then increments
 * a local counter, so the next block's guard matches in the same pass. The private helpers are
 * per-object callbacks handed to `transform`. In the 11→12 step, a captured variable carries a
 * value from the Trustomer rows to the User rows, so the order of calls inside that step matters.
 */
package com.galtavo.gdmhealth.common.data.realm

import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.readings.model.Tag
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import java.util.Locale

class GdmRealmMigration : RealmMigration {
    /**
     * Writes a uuid only when the stored one is null, so Tags that already have a uuid keep it;
     * the new value is derived from the Tag's integer `value` via `Tag.backendUuidFromValue`.
     */
    private fun backfillTagUuid(obj: DynamicRealmObject) {
        val uuid = obj.getString("uuid")
        if (uuid == null) {
            obj.setString("uuid", Tag.backendUuidFromValue(obj.getInt("value")))
        }
    }

    /**
     * The Long came from `migrateGdmAppsLegal`, which widened an Int read by `getInt`, so
     * narrowing it back with `toInt` returns the same number.
     */
    private fun applyAcceptedTermsOfUseVersion(obj: DynamicRealmObject, termsVersionLegacy: Long) {
        obj.setInt("acceptedTermsOfUseVersion", termsVersionLegacy.toInt())
    }

    private fun applyAcceptedPatientNoticeVersion(obj: DynamicRealmObject, termsVersionLegacy: Long) {
        obj.setInt("acceptedPatientNoticeVersion", termsVersionLegacy.toInt())
    }

    /**
     * Called once per User in the 11→12 step, right after `termsSyncStatus` is added as a required
     * int, so every existing User holds 0.
     */
    private fun resetTermsSyncStatus(obj: DynamicRealmObject) {
        obj.setInt("termsSyncStatus", 0)
    }

    /**
     * Gives existing Trustomers an explicit false, because the field added in the 6→7 step is a
     * boxed Boolean and would otherwise be null.
     */
    private fun resetUseBffForReadingsPost(obj: DynamicRealmObject) {
        obj.setBoolean("useBffForReadingsPost", false)
    }

    /**
     * Must run before `phoneMidwife` and `phoneWard` are removed, since it reads them. It creates
     * a fresh pair of PhoneNumber objects for each Trustomer and appends them midwife first, then
     * ward. A null old number is copied as null, since `number` was added without REQUIRED.
     */
    private fun migratePhoneNumbers(realm: DynamicRealm, obj: DynamicRealmObject) {
        val phoneMidwife = obj.getString("phoneMidwife")
        val phoneWard = obj.getString("phoneWard")
        val midwife = realm.createObject("PhoneNumber")
        midwife.setString("label", "Diabetes Specialist Midwife")
        midwife.setString("number", phoneMidwife)
        val ward = realm.createObject("PhoneNumber")
        ward.setString("label", "Maternity Department")
        ward.setString("number", phoneWard)
        obj.getList("phoneNumbers").add(midwife)
        obj.getList("phoneNumbers").add(ward)
    }

    /**
     * Creates one GdmAppsLegal per Trustomer, with fixed content strings and the old
     * `termsVersion` in both version fields. For example, a termsVersion of 3 gives
     * termsOfUseVersion 3 and patientNoticeVersion 3, and the method returns 3L. The caller passes
     * that value on to Users.
     */
    private fun migrateGdmAppsLegal(realm: DynamicRealm, obj: DynamicRealmObject): Long {
        val termsVersion = obj.getInt("termsVersion")
        val appsLegal = realm.createObject("GdmAppsLegal")
        appsLegal.setString("termsOfUseContent", "terms content")
        appsLegal.setInt("termsOfUseVersion", termsVersion)
        appsLegal.setString("patientNoticeContent", "patient notice content")
        appsLegal.setInt("patientNoticeVersion", termsVersion)
        obj.setObject("gdmAppsLegal", appsLegal)
        return termsVersion.toLong()
    }

    /**
     * Realm calls this when the stored schema version is behind the configured one. Every block
     * tests both `oldVersion == N` and `oldVersion < newVersion`, so steps run in ascending order
     * and stop at the requested target.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // A mutable copy of the parameter serves as the step counter. For example, a stored
        // version of 5 with a target of 17 runs the blocks for 5 through 16 and leaves the counter
        // at 17.
        var oldVersion = oldVersion
        GdmLog.i(
            logTag,
            "Realm migration is required from old version (%d) to new version (%d)",
            oldVersion,
            newVersion
        )
        // No step starts from version 0, so such a database is rejected outright instead of being
        // partly migrated.
        if (oldVersion == 0L) {
            throw IllegalStateException("Unsupported version of the Realm database. Please uninstall and reinstall.")
        }
        if (oldVersion == 1L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 1 to version 2")
            // The new class has `key` as its primary key; existing rows are not touched.
            realm.schema.create("Installation")
                .addField("key", String::class.java)
                .addField("uuid", String::class.java)
                .addField("uniqueDeviceCode", String::class.java)
                .addField("dateFirstLaunched", String::class.java)
                .addField("appProduct", String::class.java)
                .addField("appVersion", String::class.java)
                .addField("phoneOs", String::class.java)
                .addField("phoneOsVersion", String::class.java)
                .addField("deviceManufacturer", String::class.java)
                .addField("deviceModel", String::class.java)
                .addField("deviceDisplayName", String::class.java)
                .addField("status", Int::class.javaPrimitiveType!!)
                .addPrimaryKey("key")
            ++oldVersion
        }
        if (oldVersion == 2L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 2 to version 3")
            realm.schema.create("TermsAgreement")
                .addField("uuid", String::class.java)
                .addField("version", Int::class.javaPrimitiveType!!)
                .addField("timestamp", String::class.java)
                .addField("productName", String::class.java)
                .addField("status", Int::class.javaPrimitiveType!!)
                .addPrimaryKey("uuid")
            ++oldVersion
        }
        if (oldVersion == 3L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 3 to version 4")
            // The `!!` throws if the Trustomer class is missing from the schema; the 11→12 step
            // and later steps use safe calls instead and skip quietly.
            val trustomerSchema = realm.schema["Trustomer"]!!
            trustomerSchema.addField("bloodGlucoseUnits", String::class.java)
            oldVersion++
        }
        if (oldVersion == 4L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 4 to version 5")
            val tagSchema = realm.schema["Tag"]!!
            // `transform` visits every existing Tag row.
            tagSchema.transform { obj: DynamicRealmObject -> backfillTagUuid(obj) }
            ++oldVersion
        }
        if (oldVersion == 5L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 5 to version 6")

            // add HighLow class
            val highLowSchema = realm.schema.create("HighLow")
                .addField("high", Float::class.javaPrimitiveType!!)
                .addField("low", Float::class.javaPrimitiveType!!)

            // add its fields to Trustomer class
            realm.schema["Trustomer"]!!.addRealmObjectField(
                "bgThresholdMmolAfterBreakfast",
                highLowSchema
            )
                .addRealmObjectField("bgThresholdMmolAfterDinner", highLowSchema)
                .addRealmObjectField("bgThresholdMmolAfterLunch", highLowSchema)
                .addRealmObjectField("bgThresholdMmolBeforeBreakfast", highLowSchema)
                .addRealmObjectField("bgThresholdMmolBeforeDinner", highLowSchema)
                .addRealmObjectField("bgThresholdMmolBeforeLunch", highLowSchema)
                .addRealmObjectField("bgThresholdMmolOther", highLowSchema)
                .addRealmObjectField("bgThresholdMmolGraph", highLowSchema)
            ++oldVersion
        }
        if (oldVersion == 6L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 6 to version 7")

            // `Boolean::class.javaObjectType` makes the field a nullable Boolean, which is why the
            // transform below sets a value explicitly.
            val trustomerSchema = realm.schema["Trustomer"]!!
            // First prepare model class
            trustomerSchema.addField("useBffForReadingsPost", Boolean::class.javaObjectType)
            // Then default existing objects to false
            trustomerSchema.transform { obj: DynamicRealmObject -> resetUseBffForReadingsPost(obj) }
            ++oldVersion
        }
        if (oldVersion == 7L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 7 to version 8")

            realm.schema["Trustomer"]!!.addField("countlyAppKeyMobile", String::class.java)
            ++oldVersion
        }
        if (oldVersion == 8L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 8 to version 9")

            // add PhoneNumber class
            realm.schema.create("PhoneNumber")
                .addField("label", String::class.java)
                .addField("number", String::class.java)

            // add generic RealmList field
            val trustomerSchema = realm.schema["Trustomer"]!!
            // Looked up again after `create` so the list field can reference the new class.
            val phoneNumberSchema = realm.schema["PhoneNumber"]!!
            // The list must exist before the transform, because `migratePhoneNumbers` appends to
            // it.
            trustomerSchema.addRealmListField("phoneNumbers", phoneNumberSchema)

            // keep values from the old phone fields
            trustomerSchema.transform { obj: DynamicRealmObject ->
                migratePhoneNumbers(
                    realm,
                    obj
                )
            }

            // remove old fields
            trustomerSchema.removeField("phoneMidwife")
            // Both removals come after the transform, which still reads these fields.
            trustomerSchema.removeField("phoneWard")
            ++oldVersion
        }
        if (oldVersion == 9L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 9 to version 10")

            realm.schema["Trustomer"]!!.addField("countlyUrl", String::class.java)
            ++oldVersion
        }
        if (oldVersion == 10L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 10 to version 11")

            // Drops the field that the 6→7 step added and filled.
            realm.schema["Trustomer"]!!.removeField("useBffForReadingsPost")
            ++oldVersion
        }
        if (oldVersion == 11L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 11 to version 12")
            // Each transform below captures and updates this variable. With several Trustomers,
            // the last one visited sets the value; with none, it stays 0 and every User gets 0 for
            // both accepted versions.
            var termsVersionLegacy: Long = 0

            var appsLegalSchema =
                realm.schema.create("GdmAppsLegal")
                    .addField(
                        "termsOfUseContent",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )
                    .addField(
                        "termsOfUseVersion",
                        Int::class.javaPrimitiveType!!,
                        FieldAttribute.REQUIRED
                    )
                    .addField(
                        "patientNoticeContent",
                        String::class.java,
                        FieldAttribute.REQUIRED
                    )
                    .addField(
                        "patientNoticeVersion",
                        Int::class.javaPrimitiveType!!,
                        FieldAttribute.REQUIRED
                    )

            // The Trustomer transform must finish before the User transforms below read
            // `termsVersionLegacy`.
            realm.schema["Trustomer"]
                ?.addRealmObjectField("gdmAppsLegal", appsLegalSchema)
                ?.transform { obj ->
                    termsVersionLegacy = migrateGdmAppsLegal(realm, obj)
                }

            // Removed only after the transform above has copied `termsVersion` into GdmAppsLegal.
            realm.schema["Trustomer"]?.removeField("termsContent")
            realm.schema["Trustomer"]?.removeField("termsVersion")

            // Each required field is added and then filled by its own transform. `transform`
            // returns the schema, so the chain can continue to the next field.
            realm.schema["User"]
                ?.addField(
                    "acceptedTermsOfUseVersion",
                    Int::class.javaPrimitiveType!!,
                    FieldAttribute.REQUIRED
                )?.transform { obj -> applyAcceptedTermsOfUseVersion(obj, termsVersionLegacy) }
                ?.addField(
                    "acceptedPatientNoticeVersion",
                    Int::class.javaPrimitiveType!!,
                    FieldAttribute.REQUIRED
                )?.transform { obj -> applyAcceptedPatientNoticeVersion(obj, termsVersionLegacy) }
                ?.addField(
                    "termsSyncStatus",
                    Int::class.javaPrimitiveType!!,
                    FieldAttribute.REQUIRED
                )?.transform { obj -> resetTermsSyncStatus(obj) }

            // Deletes every TermsAgreement object while keeping the class in the schema; the
            // agreement data is replaced by the User fields added above.
            realm.delete("TermsAgreement")
            ++oldVersion
        }
        if (oldVersion == 12L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 12 to version 13")

            val userSchema = realm.schema["User"]!!

            // The check means `addField` is called only when `diabetesType` is absent, so this
            // step also works on a schema that already has it.
            if (!userSchema.hasField("diabetesType")) {
                realm.schema["User"]
                    ?.addField("diabetesType", String::class.java)
            }

            ++oldVersion
        }
        if (oldVersion == 13L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 13 to version 14")

            val trustomerSchema = realm.schema["Trustomer"]

            // `supportedDevices` is a list of plain strings, not a list of objects.
            trustomerSchema
                ?.addField("belnovelOrganizationId", String::class.java)
                ?.addField("belnovelAccessToken", String::class.java)
                ?.addRealmListField("supportedDevices", String::class.java)

            ++oldVersion
        }
        if (oldVersion == 14L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 14 to version 15")

            // Here the primary key is set through `FieldAttribute.PRIMARY_KEY` on `addField`, not
            // through `addPrimaryKey` as in the 1→2 step.
            realm.schema.create("FirstMedication")
                .addField("key", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("value", Int::class.javaPrimitiveType!!, FieldAttribute.REQUIRED)
                .addField("firstMedicationTakenRecorded", String::class.java)
                .addField("status", Int::class.javaPrimitiveType!!, FieldAttribute.REQUIRED)

            ++oldVersion
        }
        if (oldVersion == 15L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 15 to version 16")

            realm.schema.create("BloodGlucoseMeter")
                .addField("uuid", String::class.java)
                .addField("appProduct", String::class.java)
                .addField("appVersion", String::class.java)
                .addField("bloodGlucoseValue", Float::class.javaPrimitiveType!!, FieldAttribute.REQUIRED)
                .addField("dateVerified", String::class.java)
                .addField("isBgValueCorrect", Boolean::class.javaObjectType, FieldAttribute.REQUIRED)
                .addField("mobileId", String::class.java)
                .addField("serialNumber", String::class.java)

            // `transmittedReading` starts as a primitive float; the 16→17 step makes it nullable.
            val metadataSchema = realm.schema["Metadata"]
            metadataSchema
                ?.addField("isReadingCorrect", Boolean::class.javaObjectType)
                ?.addField("transmittedReading", Float::class.javaPrimitiveType!!)

            ++oldVersion
        }
        if (oldVersion == 16L && oldVersion < newVersion) {
            GdmLog.i(logTag, "Migrating Realm from version 16 to version 17")

            val bloodGlucoseMeterSchema = realm.schema["BloodGlucoseMeter"]
            // `run` applies each call to the BloodGlucoseMeter schema. It makes `uuid` required,
            // adds a required `status`, and relaxes the two value fields that the 15→16 step
            // created as required.
            bloodGlucoseMeterSchema?.run {
                setRequired("uuid", true)
                addField("status", Int::class.javaPrimitiveType!!, FieldAttribute.REQUIRED)
                setNullable("bloodGlucoseValue", true)
                setNullable("isBgValueCorrect", true)
            }

            val metadataSchema = realm.schema["Metadata"]
            metadataSchema?.run {
                setNullable("transmittedReading", true)
            }

            ++oldVersion
        }
        // Throws IllegalStateException unless the chain ended exactly at the latest version. For
        // example, a stored version of 5 with a target of 12 stops at 12 and fails here, because
        // 12 is not 17.
        check(oldVersion == LATEST_VERSION) {
            String.format(
                Locale.getDefault(),
                "Failed to migrate to the latest database version (current version %d, latest version %d). Please uninstall and reinstall.",
                oldVersion,
                LATEST_VERSION
            )
        }
        GdmLog.i(logTag, "Migrated to version %d", oldVersion)
    }

    companion object {
        /**
         * Must equal the target of the last block in `migrate`; adding a new step means raising
         * this value to match.
         */
        const val LATEST_VERSION = 17L

        private val logTag = GdmRealmMigration::class.java.simpleName
    }
}
