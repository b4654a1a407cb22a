// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here). It talks to no
// server: the values a server would hold sit in serverValues, empty unless a test puts one there, and
// fetchAndActivate makes them the active values. A key with no active value reads its default.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {
    /** What the remote configuration server would serve; the test hook of this stand-in. */
    val serverValues = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()
    private val defaults = mutableMapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        // Here the new defaults are merged into earlier ones, while Firebase replaces the whole
        // default set with the new map.
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Completes with true when the fetched values changed the active ones. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != serverValues
        active.clear()
        active.putAll(serverValues)
        return Tasks.forResult(changed)
    }

    fun getValue(key: String) = FirebaseRemoteConfigValue(active[key] ?: defaults[key] ?: "")
}

class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString() = value
}

/** Kept as given; with no server behind this stand-in, fetches are never throttled. */
class FirebaseRemoteConfigSettings internal constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds = 43200L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
