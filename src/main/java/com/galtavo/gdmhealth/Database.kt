/*
 * Declares the database contract, transactions plus thresholds queries, with a companion that
 * hands schema lookup and construction to KClass extensions in the app package.
 */
package com.galtavo.gdmhealth

import com.galtavo.gdmhealth.app.newInstance
import com.galtavo.gdmhealth.app.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import lanmevan.Thresholds
import lanmevan.ThresholdsQueries

interface Database : Transacter {
  val thresholdsQueries: ThresholdsQueries

  companion object {
    val Schema: SqlDriver.Schema
      get() = Database::class.schema

    /**
     * Lets callers write Database(driver, adapter) to get a new instance.
     */
    operator fun invoke(
      driver: SqlDriver,
      thresholdsAdapter: Thresholds.Adapter
    ): Database = Database::class.newInstance(driver, thresholdsAdapter)
  }
}
