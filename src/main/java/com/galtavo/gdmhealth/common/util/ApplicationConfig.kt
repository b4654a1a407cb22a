/*
 * Holds the app's upgrade settings, parsed by Gson from a JSON string. They start from
 * DEFAULT_JSON and are replaced after each successful Firebase Remote Config fetch-and-activate.
 * Construction registers DEFAULT_JSON as the default for "dbm_config" and starts a fetch right
 * away. refresh can start more fetches later. Fetches finish asynchronously, so readers called
 * early see the defaults, and after a failed fetch they keep the last parsed values.
 */
package com.galtavo.gdmhealth.common.util

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.GsonBuilder

class ApplicationConfig {
    private val remoteConfig = Firebase.remoteConfig
    private var config: AppConfigRoot
    private val configKey: String

    init {
        this.config =
            GsonBuilder()
                .create()
                .fromJson(DEFAULT_JSON, AppConfigRoot::class.java)
        // build type of this build
        if ("release" != "release") {
            remoteConfig.setConfigSettingsAsync(
                remoteConfigSettings {
                    minimumFetchIntervalInSeconds = 0
                },
            )
        }
        // set Defaults
        this.configKey = "dbm_config"
        val defaultConfig = mapOf(configKey to DEFAULT_JSON)
        // With this default, reading configKey yields DEFAULT_JSON until a fetched value has been
        // activated.
        remoteConfig.setDefaultsAsync(defaultConfig)
        // fetch and activate the remote config
        refresh()
    }

    private fun getRemoteConfigString(): String {
        return remoteConfig[configKey].asString()
    }

    private fun onFetchComplete(task: Task<Boolean>) {
        // A successful task re-parses the current value even when nothing new was activated. A
        // failed task leaves config unchanged.
        if (task.isSuccessful) {
            config =
                GsonBuilder().create().fromJson(
                    getRemoteConfigString(),
                    AppConfigRoot::class.java,
                )
        }
    }

    fun upgradeRequired(): Boolean {
        try {
            // version name of this build
            val version =
                SemanticVersion(
                    "20.1.26",
                )
            val minimum = SemanticVersion(config.android_config.minimum_version)
            // A parse failure or any other exception from the comparison makes the method return
            // false.
            return minimum.isNewerThan(version)
        } catch (e: Exception) {
            // continue on and return false
        }
        return false
    }

    fun forceUpgrade(): Boolean {
        // Only "true", ignoring case, gives true; any other string gives false.
        return config.android_config.force_update.toBoolean()
    }

    fun getPlayStoreUrl(): String {
        return config.android_config.app_store_url
    }

    fun refresh() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                onFetchComplete(task)
            }
    }
}

const val DEFAULT_JSON =
    """
    {
        "android_config": {
            "app_store_url": "https://play.google.com/store/apps/details?id=com.example.glucoseapp",
            "minimum_version": "1.0.0",
            "force_update": "false"
        }
    }
    """
