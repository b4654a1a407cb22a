/*
 * Parses a version name into major, minor and patch integers and compares versions in that order.
 */
package com.galtavo.gdmhealth.common.util

class SemanticVersion (versionName: String) {
	private val major: Int
	private val minor: Int
	private val patch: Int

	init {
		try {
			// Text after the first dash is dropped, so "2.10.3-rc1" gives 2, 10 and 3. Parts
			// beyond the third are ignored, and fewer or non-numeric parts raise
			// VersionNameNotRecognized.
			val parts = versionName.substringBefore("-").split(".").toTypedArray()
			major = parts[0].toInt()
			minor = parts[1].toInt()
			patch = parts[2].toInt()
		} catch (e: Exception) {
			throw VersionNameNotRecognized("unable to decipher - " + versionName)
		}
	}

	/**
	 * Equal versions return false.
	 */
	fun isNewerThan(other: SemanticVersion) = when {
		major > other.major -> true
		major < other.major -> false
		minor > other.minor -> true
		minor < other.minor -> false
		else -> patch > other.patch
	}
	override fun toString() = "$major.$minor.$patch"
}
