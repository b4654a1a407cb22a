/*
 * Implements Database on a SQLDelight driver: the transacter base runs transactions, one
 * ThresholdsQueriesImpl shares this instance and driver, and Schema creates the thresholds table.
 */
package com.galtavo.gdmhealth.app

import com.galtavo.gdmhealth.Database
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import lanmevan.Thresholds

internal class DatabaseImpl(
  driver: SqlDriver,
  internal val thresholdsAdapter: Thresholds.Adapter
) : TransacterImpl(driver), Database {
  /**
   * Built once, so every thresholdsQueries read returns the same object.
   */
  private val queries = ThresholdsQueriesImpl(this, driver)

  override val thresholdsQueries: ThresholdsQueriesImpl get() = queries

  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      // UNIQUE allows only one row per diabetes type and prandial tag pair; the trailing 0 means
      // no bound parameters.
      driver.execute(null, """
          |CREATE TABLE thresholds (
          |  id INTEGER PRIMARY KEY AUTOINCREMENT,
          |  diabetes_type TEXT NOT NULL,
          |  prandial_tag TEXT NOT NULL,
          |  low REAL NOT NULL,
          |  high REAL NOT NULL,
          |  UNIQUE(diabetes_type, prandial_tag)
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
