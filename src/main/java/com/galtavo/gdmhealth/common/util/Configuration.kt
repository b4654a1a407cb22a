package com.galtavo.gdmhealth.common.util

/**
 * Configuration root holding the Android configuration.
 */
internal data class Configuration (

        /**
         * The Android config object.
         */
        val android_config: AndroidConfig
)
