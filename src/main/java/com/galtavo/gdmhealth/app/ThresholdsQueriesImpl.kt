/*
 * Reads and writes rows of the thresholds table through a SqlDriver, turning each row into a type
 * the caller chooses. Each find method builds a query object whose execute binds the encoded enum
 * values and runs a SELECT. Rows are decoded by column position with the database's thresholds
 * adapters. The two listener lists are shared state: each query object is tied to one list, and
 * InsertOrReplace notifies both after writing so that live queries re-run.
 */
package com.galtavo.gdmhealth.app

import com.galtavo.gdmhealth.readings.model.DiabetesType
import com.galtavo.gdmhealth.readings.model.PrandialTag
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import lanmevan.Thresholds
import lanmevan.ThresholdsQueries

internal class ThresholdsQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ThresholdsQueries {
  /**
   * Holds the live findThresholds queries that must be told when the table changes.
   */
  internal val findThresholds: MutableList<Query<*>> = copyOnWriteList()

  internal val findThresholdsByType: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position, so the table must keep the order id, diabetes_type,
   * prandial_tag, low, high. Each !! throws if that column is NULL.
   */
  override fun <T : Any> findThresholds(
    diabetes_type: DiabetesType,
    prandial_tag: PrandialTag,
    mapper: (
      id: Long,
      diabetes_type: DiabetesType,
      prandial_tag: PrandialTag,
      low: Double,
      high: Double
    ) -> T
  ): Query<T> = FindThresholdsQuery(diabetes_type, prandial_tag) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.thresholdsAdapter.diabetes_typeAdapter.decode(cursor.getString(1)!!),
      database.thresholdsAdapter.prandial_tagAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!
    )
  }

  /**
   * Maps each row straight into a Thresholds.
   */
  override fun findThresholds(diabetes_type: DiabetesType, prandial_tag: PrandialTag):
      Query<Thresholds> = findThresholds(diabetes_type, prandial_tag) { id, diabetes_type_, prandial_tag_, low, high ->
    Thresholds(
      id,
      diabetes_type_,
      prandial_tag_,
      low,
      high
    )
  }

  /**
   * Same decoding as findThresholds, but filtered only by type, so it can yield one row per
   * prandial tag.
   */
  override fun <T : Any> findThresholdsByType(diabetes_type: DiabetesType, mapper: (
      id: Long,
      diabetes_type: DiabetesType,
      prandial_tag: PrandialTag,
      low: Double,
      high: Double
    ) -> T): Query<T> = FindThresholdsByTypeQuery(diabetes_type) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.thresholdsAdapter.diabetes_typeAdapter.decode(cursor.getString(1)!!),
      database.thresholdsAdapter.prandial_tagAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!
    )
  }

  override fun findThresholdsByType(diabetes_type: DiabetesType):
      Query<Thresholds> = findThresholdsByType(diabetes_type) { id, diabetes_type_, prandial_tag,
      low, high ->
    Thresholds(
      id,
      diabetes_type_,
      prandial_tag,
      low,
      high
    )
  }

  override fun InsertOrReplace(
    diabetes_type: DiabetesType,
    prandial_tag: PrandialTag,
    low: Double,
    high: Double
  ) {
    // With INSERT OR REPLACE, if the new row breaks a uniqueness constraint, SQLite deletes the
    // clashing row before inserting, so that row's id can change.
    driver.execute(753511178,
        """
    |INSERT OR REPLACE INTO thresholds (
    |  diabetes_type,
    |  prandial_tag,
    |  low,
    |  high
    |)
    |VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
          // The enums are stored as strings produced by the same adapters the queries use for
          // their WHERE values, so the two compare equal.
          bindString(1, database.thresholdsAdapter.diabetes_typeAdapter.encode(diabetes_type))
          bindString(2, database.thresholdsAdapter.prandial_tagAdapter.encode(prandial_tag))
          bindDouble(3, low)
          bindDouble(4, high)
        }
    // Runs only after the write. Both lists are notified because either SELECT may now return
    // different rows.
    notifyQueries(753511178) {
        database.thresholdsQueries.findThresholds + database.thresholdsQueries.findThresholdsByType}
  }

  private inner class FindThresholdsQuery<out T : Any>(
    public val diabetes_type: DiabetesType,
    public val prandial_tag: PrandialTag,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findThresholds, mapper) {
    /**
     * Re-run on each execution, binding this object's type and tag.
     */
    override fun execute(): SqlCursor =
        driver.executeQuery(-527884497, """
    |SELECT *
    |FROM thresholds
    |WHERE diabetes_type = ?
    |AND prandial_tag = ?
    """.trimMargin(), 2) {
          bindString(1, database.thresholdsAdapter.diabetes_typeAdapter.encode(diabetes_type))
          bindString(2, database.thresholdsAdapter.prandial_tagAdapter.encode(prandial_tag))
        }

    override fun toString(): String = "Thresholds.sq:findThresholds"
  }

  private inner class FindThresholdsByTypeQuery<out T : Any>(
    public val diabetes_type: DiabetesType,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findThresholdsByType, mapper) {
    /**
     * Unlike FindThresholdsQuery, this binds only one parameter, so every row of that type
     * matches.
     */
    override fun execute(): SqlCursor =
        driver.executeQuery(-1532250048, """
    |SELECT *
    |FROM thresholds
    |WHERE diabetes_type = ?
    """.trimMargin(), 1) {
          bindString(1, database.thresholdsAdapter.diabetes_typeAdapter.encode(diabetes_type))
        }

    override fun toString(): String = "Thresholds.sq:findThresholdsByType"
  }
}
