/*
 * Immutable holder of three settings, all kept as strings, including force_update.
 */
package com.galtavo.gdmhealth.common.util

internal data class AndroidConfig(
	val app_store_url: String,
	val minimum_version: String,
	val force_update: String
)
