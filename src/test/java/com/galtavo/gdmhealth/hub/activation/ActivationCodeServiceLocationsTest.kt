/*
 * Checks that the first letter of an activation code selects the service base URL regardless of
 * case, that no letter gives the default service, and that an unknown letter throws.
 */
package com.galtavo.gdmhealth.hub.activation

import org.junit.Assert.assertEquals
import org.junit.Test

class ActivationCodeServiceLocationsTest {
    @Test
    fun regionLetterSelectsServiceLocation() {
        assertEquals("https://api-uk-prod.service.example/", ActivationCodeServiceLocations.getServiceLocation('A'))
        assertEquals("https://api-us-dev.service.example/", ActivationCodeServiceLocations.getServiceLocation('z'))
        assertEquals("https://api.service.example/", ActivationCodeServiceLocations.getServiceLocation(null))
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownLetterIsRejected() {
        ActivationCodeServiceLocations.getServiceLocation('Q')
    }
}
