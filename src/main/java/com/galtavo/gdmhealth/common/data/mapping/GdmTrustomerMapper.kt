/*
 * Maps a server JSON object whose settings sit under "gdm_config", with gdm_-prefixed legal keys,
 * into a Trustomer. Unlike the database-backed mapper, it stores blood glucose thresholds as
 * fields on the Trustomer, each read through a BloodGlucoseThresholds helper. map fills the scalar
 * fields, then the thresholds, phone numbers and supported devices. Any missing required key or
 * wrong JSON type throws.
 */
package com.galtavo.gdmhealth.common.data.mapping

import com.google.gson.JsonObject
import com.galtavo.gdmhealth.common.util.BloodGlucoseThresholds
import com.galtavo.gdmhealth.hub.model.GdmAppsLegal
import com.galtavo.gdmhealth.hub.model.PhoneNumber
import com.galtavo.gdmhealth.hub.model.Trustomer

class GdmTrustomerMapper : TrustomerMapper() {

    /**
     * Each helper receives the whole config and fills one Trustomer field, covering the six meal
     * tags plus "other" and the graph threshold.
     */
    private fun applyBgThresholds(config: JsonObject, trustomer: Trustomer) {
        trustomer.bgThresholdMmolBeforeBreakfast = BloodGlucoseThresholds.extractBgThresholdBeforeBreakfast(config)
        trustomer.bgThresholdMmolBeforeLunch = BloodGlucoseThresholds.extractBgThresholdBeforeLunch(config)
        trustomer.bgThresholdMmolBeforeDinner = BloodGlucoseThresholds.extractBgThresholdBeforeDinner(config)
        trustomer.bgThresholdMmolAfterBreakfast = BloodGlucoseThresholds.extractBgThresholdAfterBreakfast(config)
        trustomer.bgThresholdMmolAfterLunch = BloodGlucoseThresholds.extractBgThresholdAfterLunch(config)
        trustomer.bgThresholdMmolAfterDinner = BloodGlucoseThresholds.extractBgThresholdAfterDinner(config)
        trustomer.bgThresholdMmolOther = BloodGlucoseThresholds.extractBgThresholdOther(config)
        trustomer.bgThresholdMmolGraph = BloodGlucoseThresholds.extractBgThresholdGraph(config)
    }

    /**
     * Every array element must be an object with string "label" and "number" entries. Order is
     * kept, and an empty array sets an empty list.
     */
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

    override fun map(jsonObject: JsonObject): Trustomer {

        val trustomer = Trustomer()
        trustomer.name = jsonObject.get("name").asString
        // Nested objects are read from "gdm_config" and "gdm_apps_legal". The version fields must
        // parse as ints, so a missing one throws.
        val config = jsonObject.getAsJsonObject("gdm_config")
        val legalProduct = config.getAsJsonObject("gdm_apps_legal")
        val legal = GdmAppsLegal()
        legal.termsOfUseContent = legalProduct.get("gdm_terms_of_use_content").asString
        legal.termsOfUseVersion = legalProduct.get("gdm_terms_of_use_version").asInt
        legal.patientNoticeContent = legalProduct.get("gdm_patient_notice_content").asString
        legal.patientNoticeVersion = legalProduct.get("gdm_patient_notice_version").asInt
        trustomer.gdmAppsLegal = legal
        trustomer.bloodGlucoseUnits = config.get("blood_glucose_units").asString
        trustomer.countlyAppKeyMobile = config.get("countly_app_key_mobile").asString
        trustomer.countlyUrl = config.get("countly_app_url").asString
        trustomer.belnovelOrganizationId = config.get("belnovel_org_id").asString
        trustomer.belnovelAccessToken = config.get("belnovel_token").asString
        applyBgThresholds(config, trustomer)
        parsePhoneNumbers(config, trustomer)
        parseSupportedDevices(config, trustomer)
        return trustomer
    }
}
