/*
 * Gives both concrete mappers the supported-devices parsing that each runs as the last step of
 * map.
 */
package com.galtavo.gdmhealth.common.data.mapping

import com.google.gson.JsonObject
import com.galtavo.gdmhealth.hub.model.Trustomer
import io.realm.RealmList

abstract class TrustomerMapper : ITrustomerMapper {

    fun parseSupportedDevices(
        config: JsonObject,
        trustomer: Trustomer
    ) {
        // A missing or non-array key yields an empty RealmList, never null. For example, ["a",
        // "b"] becomes RealmList("a", "b").
        if (config.has("supported_devices") && config.get("supported_devices").isJsonArray) {
            val jsonDevices = config.getAsJsonArray("supported_devices")
            val models = jsonDevices.map { it.asString }
            trustomer.supportedDevices = RealmList(*models.toTypedArray())
        } else {
            trustomer.supportedDevices = RealmList()
        }
    }

}
