/*
 * Maps the server's diabetes description onto DiabetesType by exact, case-sensitive match; any
 * other text, such as "type 1", throws RuntimeException.
 */
package com.galtavo.gdmhealth.readings.model

object DiabetesTypeFactory {
    fun from(serverDescription: String): DiabetesType {
        return when(serverDescription) {
            "Type 1" -> DiabetesType.TYPE1
            "Type 2" -> DiabetesType.TYPE2
            "Other" -> DiabetesType.OTHER
            else -> throw RuntimeException("Unable to map diabetes type from server $serverDescription")
        }
    }
}
