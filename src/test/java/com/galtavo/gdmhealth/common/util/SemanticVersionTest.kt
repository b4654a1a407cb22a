/*
 * Checks version names: parts are compared in order, a pre-release suffix is dropped, and a name
 * with fewer than three parts is rejected.
 */
package com.galtavo.gdmhealth.common.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SemanticVersionTest {
    @Test
    fun comparesPartByPartAndDropsSuffix() {
        val current = SemanticVersion("20.1.26")
        // This version is newer because its second part, 2, beats 1, even though its third part,
        // 0, is below 26. An equal version is not newer.
        assertTrue(SemanticVersion("20.2.0").isNewerThan(current))
        assertTrue(SemanticVersion("21.0.0-rc1").isNewerThan(current))
        assertFalse(SemanticVersion("20.1.26").isNewerThan(current))
        assertFalse(SemanticVersion("19.9.99").isNewerThan(current))
        assertEquals("2.1.0", SemanticVersion("2.1.0-rc1.4").toString())
    }

    @Test(expected = VersionNameNotRecognized::class)
    fun rejectsFewerThanThreeParts() {
        SemanticVersion("20.1")
    }
}
