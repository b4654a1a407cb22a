// Stand-in for Firebase Remote Config's Kotlin extensions (com.google.firebase:firebase-config-ktx, not served
// here): Firebase.remoteConfig, remoteConfig[key] and remoteConfigSettings { }.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

private val instance = FirebaseRemoteConfig()

/** One instance per process, as Firebase keeps one per app. */
val Firebase.remoteConfig: FirebaseRemoteConfig get() = instance

operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit) =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
