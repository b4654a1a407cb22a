/*
 * Maps a server JSON object whose settings sit under "product_config" into a Trustomer. Blood
 * glucose thresholds are not placed on the Trustomer; they are written into the SQLDelight
 * database file "sh.db". map reads the name, legal texts, units, analytics and Belnovel settings,
 * then the thresholds, phone numbers and supported devices, in that order. Any missing required
 * key, or an unknown diabetes type or prandial tag, throws. Threshold rows written before the
 * failure stay stored.
 */
package com.galtavo.gdmhealth.common.data.mapping

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.JsonObject
import com.galtavo.gdmhealth.Database
import com.galtavo.gdmhealth.hub.model.GdmAppsLegal
import com.galtavo.gdmhealth.hub.model.PhoneNumber
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.readings.model.DiabetesType
import com.galtavo.gdmhealth.readings.model.PrandialTag
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import lanmevan.Thresholds

class DbmTrustomerMapper : TrustomerMapper {

    /**
     * lateinit because each constructor assigns it in its own body.
     */
    private lateinit var database: Database

    constructor(context: Context) : super() {
        // The driver opens "sh.db" with Database.Schema, which creates the tables on first use.
        val driver: SqlDriver = AndroidSqliteDriver(Database.Schema, context, "sh.db")

        database = createDatabase(driver)
    }

    /**
     * Any server key other than the three listed throws, which aborts the whole map call.
     */
    private fun diabetesTypeFromKey(serverKey: String): DiabetesType {
        return when (serverKey) {
            "type1" -> DiabetesType.TYPE1
            "type2" -> DiabetesType.TYPE2
            "other" -> DiabetesType.OTHER
            else -> {
                throw RuntimeException("unrecognised diabetes type: $serverKey")
            }
        }
    }

    /**
     * Keys must match exactly, hyphenated and uppercase; "before-lunch" would throw.
     */
    private fun prandialTagFromKey(serverKey: String): PrandialTag {
        return when (serverKey) {
            "AFTER-LUNCH" -> PrandialTag.AFTER_LUNCH
            "BEFORE-LUNCH" -> PrandialTag.BEFORE_LUNCH
            "AFTER-BREAKFAST" -> PrandialTag.AFTER_BREAKFAST
            "AFTER-DINNER" -> PrandialTag.AFTER_DINNER
            "BEFORE-DINNER" -> PrandialTag.BEFORE_DINNER
            "OTHER" -> PrandialTag.OTHER
            "BEFORE-BREAKFAST" -> PrandialTag.BEFORE_BREAKFAST
            else -> {
                throw RuntimeException("unrecognised prandial type: $serverKey")
            }
        }
    }

    /**
     * The two EnumColumnAdapters store the diabetes_type and prandial_tag enum columns by enum
     * name.
     */
    private fun createDatabase(driver: SqlDriver): Database {
        return Database(
            driver, Thresholds.Adapter(
                EnumColumnAdapter(),
                EnumColumnAdapter()
            )
        )
    }

    /**
     * A null threshold object is skipped. Otherwise "low" and "high" must both be present and
     * numeric.
     */
    private fun storeThreshold(
        diabetesType: DiabetesType,
        prandialTag: PrandialTag,
        threshold: JsonObject?
    ) {
        threshold?.also {
            database.thresholdsQueries.InsertOrReplace(
                diabetes_type = diabetesType,
                prandial_tag = prandialTag,
                low = it.get("low").asDouble,
                high = it.get("high").asDouble
            )
        }
    }

    private fun parsePhoneNumbers(
        config: JsonObject,
        trustomer: Trustomer
    ) {
        val phoneNumbers = mutableListOf<PhoneNumber>()
        val contactPhones = config.getAsJsonArray("contact_phone_numbers")
        contactPhones.forEach {
            val label = it.asJsonObject.get("label").asString
            val number = it.asJsonObject.get("number").asString
            phoneNumbers.add(PhoneNumber(label, number))
        }
        trustomer.setPhoneNumbers(phoneNumbers)
    }

    /**
     * Expects "blood_glucose_thresholds_mmoll" to be present. For {"type1": {"BEFORE-LUNCH":
     * {"low": 4.0, "high": 7.0}}}, it makes one InsertOrReplace call with (TYPE1, BEFORE_LUNCH,
     * 4.0, 7.0).
     */
    private fun parseBloodGlucoseThresholds(config: JsonObject) {
        val thresholds = config.getAsJsonObject("blood_glucose_thresholds_mmoll")
        thresholds.keySet().forEach {
            val thresholdsForType = thresholds.getAsJsonObject(it)
            parseThresholdsForType(diabetesTypeFromKey(it), thresholdsForType)
        }
    }

    /**
     * Each prandial key under a diabetes type produces one row. A null object for the type writes
     * nothing.
     */
    private fun parseThresholdsForType(
        diabetesType: DiabetesType,
        thresholdsForDiabetesType: JsonObject?
    ) {
        thresholdsForDiabetesType?.also {
            it.keySet().forEach { prandialType ->
                storeThreshold(
                    diabetesType,
                    prandialTagFromKey(prandialType),
                    it.getAsJsonObject(prandialType)
                )
            }
        }
    }

    /**
     * Thresholds are stored before the phone numbers are parsed. If a later step throws, the
     * database already holds the new rows while no Trustomer is returned.
     */
    override fun map(jsonObject: JsonObject): Trustomer {

        val trustomer = Trustomer()
        trustomer.name = jsonObject.get("name").asString
        val config = jsonObject.getAsJsonObject("product_config")
        val legalProduct = config.getAsJsonObject("legal")
        val legal = GdmAppsLegal()
        legal.termsOfUseContent = legalProduct.get("terms_of_use_content").asString
        legal.termsOfUseVersion = legalProduct.get("terms_of_use_version").asInt
        legal.patientNoticeContent = legalProduct.get("patient_notice_content").asString
        legal.patientNoticeVersion = legalProduct.get("patient_notice_version").asInt
        trustomer.gdmAppsLegal = legal
        trustomer.bloodGlucoseUnits = config.get("blood_glucose_units").asString
        trustomer.countlyAppKeyMobile = config.get("countly_app_key_mobile").asString
        trustomer.countlyUrl = config.get("countly_app_url").asString
        trustomer.belnovelOrganizationId = config.get("belnovel_org_id").asString
        trustomer.belnovelAccessToken = config.get("belnovel_token").asString
        parseBloodGlucoseThresholds(config)
        parsePhoneNumbers(config, trustomer)
        parseSupportedDevices(config, trustomer)
        return trustomer
    }

    /**
     * Lets tests supply a Database directly, without opening "sh.db".
     */
    @VisibleForTesting
    constructor(database: Database) : super() {
        this.database = database
    }
}
