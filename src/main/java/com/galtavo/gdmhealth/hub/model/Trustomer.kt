/*
 * Realm-persisted settings record whose primary key defaults to one fixed string, so instances
 * that keep the default key share a single key value. It stores blood glucose units as free text,
 * per-meal HighLow thresholds, phone numbers, legal texts and other string settings. The helper
 * methods map the stored units text onto the BloodGlucoseUnits enum and wrap a plain list in a
 * RealmList.
 */
package com.galtavo.gdmhealth.hub.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Locale

open class Trustomer : RealmObject() {

    @PrimaryKey
    var key: String? = TRUSTOMER_KEY

    var name: String? = null

    var bloodGlucoseUnits: String? = null

    var bgThresholdMmolAfterBreakfast: HighLow? = null
    var bgThresholdMmolAfterDinner: HighLow? = null
    var bgThresholdMmolAfterLunch: HighLow? = null
    var bgThresholdMmolBeforeBreakfast: HighLow? = null
    var bgThresholdMmolBeforeDinner: HighLow? = null
    var bgThresholdMmolBeforeLunch: HighLow? = null
    var bgThresholdMmolOther: HighLow? = null
    var bgThresholdMmolGraph: HighLow? = null

    var countlyAppKeyMobile: String? = ""
    var countlyUrl: String? = ""

    var phoneNumbers: RealmList<PhoneNumber>? = null

    var gdmAppsLegal: GdmAppsLegal? = null

    var belnovelOrganizationId: String? = ""
    var belnovelAccessToken: String? = ""

    var supportedDevices: RealmList<String>? = null

    enum class BloodGlucoseUnits(val display: String) {
        MMOL_L("mmol/L"),
        MG_DL("mg/dL")
    }

    /**
     * Compares the stored text case-insensitively with each enum's display text, so "MG/DL" yields
     * MG_DL; null or unrecognised text falls back to MMOL_L.
     */
    fun getBloodGlucoseUnitsEnum(): BloodGlucoseUnits {
        val trustomerBgUnits = bloodGlucoseUnits?.toLowerCase(Locale.ROOT)

        return when {
            trustomerBgUnits == BloodGlucoseUnits.MG_DL.display.toLowerCase(Locale.ROOT) -> BloodGlucoseUnits.MG_DL
            trustomerBgUnits == BloodGlucoseUnits.MMOL_L.display.toLowerCase(Locale.ROOT) -> BloodGlucoseUnits.MMOL_L
            else -> BloodGlucoseUnits.MMOL_L // no or unknown value set in trustomer settings, assume mmol/L
        }
    }

    fun setBloodGlucoseUnitsEnum(value: BloodGlucoseUnits) {
        this.bloodGlucoseUnits = value.display
    }

    /**
     * Unlike the stored value, the override must match a display text exactly, case included, so
     * "mg/dl" is not matched and the stored units decide instead.
     */
    fun getBloodGlucoseUnitsWithOverride(
            override: String
    ): BloodGlucoseUnits {
        return when (override) {
            BloodGlucoseUnits.MG_DL.display -> BloodGlucoseUnits.MG_DL
            BloodGlucoseUnits.MMOL_L.display -> BloodGlucoseUnits.MMOL_L
            else -> getBloodGlucoseUnitsEnum()
        }
    }

    fun setPhoneNumbers(phoneNumbers: List<PhoneNumber>) {
        this.phoneNumbers = RealmList(*phoneNumbers.toTypedArray())
    }

    companion object {
        /**
         * Holds the property name "key", for queries that look the record up by field name.
         */
        val FIELDNAME_KEY = Trustomer::key.name
        val TRUSTOMER_KEY = "singleton_trustomer"
    }
}
