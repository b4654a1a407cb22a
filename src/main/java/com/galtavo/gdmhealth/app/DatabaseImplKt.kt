/*
 * Extension hooks that let the Database companion reach the internal DatabaseImpl and its Schema
 * without naming them.
 */
package com.galtavo.gdmhealth.app

import com.galtavo.gdmhealth.Database
import com.squareup.sqldelight.db.SqlDriver
import lanmevan.Thresholds
import kotlin.reflect.KClass

internal val KClass<Database>.schema: SqlDriver.Schema
  get() = DatabaseImpl.Schema

/**
 * Builds a new instance on every call.
 */
internal fun KClass<Database>.newInstance(driver: SqlDriver,
    thresholdsAdapter: Thresholds.Adapter): Database = DatabaseImpl(driver, thresholdsAdapter)
