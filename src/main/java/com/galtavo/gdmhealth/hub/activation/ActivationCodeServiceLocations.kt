/*
 * Maps an optional region letter to an API base URL: no letter gives the default URL, and only the
 * four mapped letters are accepted.
 */
package com.galtavo.gdmhealth.hub.activation

object ActivationCodeServiceLocations {
    private val TAG = "ActivationCodeServiceLocations"
    private val DEFAULT_BASE_URL = "https://api.service.example/"
    private val DEV_BASE_URL = "https://dev-api.service.example/"
    private val UK_PROD_URL = "https://api-uk-prod.service.example/"
    private val UK_DEV_URL = "https://api-uk-dev.service.example/"
    private val US_PROD_URL = "https://api-us-prod.service.example/"
    private val US_DEV_URL = "https://api-us-dev.service.example/"
    private val REGION_URLS = mutableMapOf(
        'A' to UK_PROD_URL,         // UK Production
        'B' to US_PROD_URL,         // US Production
        'Y' to UK_DEV_URL,          // UK Development
        'Z' to US_DEV_URL             // US Development
    )

    private fun defaultServiceLocation() = DEFAULT_BASE_URL

    /**
     * The letter is matched case-insensitively. For example, 'b' becomes 'B' and gives
     * US_PROD_URL, null gives DEFAULT_BASE_URL, and 'Q' throws IllegalArgumentException.
     */
    fun getServiceLocation(regionCode: Char?): String {
        return regionCode?.let {
            REGION_URLS[it.uppercaseChar()] ?: throw IllegalArgumentException("Service location region code not supported")
        } ?: defaultServiceLocation()
    }
}
