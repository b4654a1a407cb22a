package com.galtavo.gdmhealth.common.util

/**
 * Configuration root holding the Android configuration.
 */
internal data class AppConfigRoot (

        /**
         * The Android config object.
         */
        val android_config: AndroidConfig
)
