/*
 * Turns a server JSON object into a Trustomer.
 */
package com.galtavo.gdmhealth.common.data.mapping

import com.google.gson.JsonObject
import com.galtavo.gdmhealth.hub.model.Trustomer

interface ITrustomerMapper {

    fun map(jsonObject: JsonObject): Trustomer

}
