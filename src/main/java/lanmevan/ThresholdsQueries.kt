/*
 * Declares the database operations on threshold rows: lookup by type and tag, lookup by type
 * alone, and an insert-or-replace write. As a Transacter, it can also group these calls in
 * transactions.
 */
package lanmevan

import com.galtavo.gdmhealth.readings.model.DiabetesType
import com.galtavo.gdmhealth.readings.model.PrandialTag
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ThresholdsQueries : Transacter {
  /**
   * Each lookup has a mapper overload that builds any type from the five columns, and the overload
   * without a mapper yields Thresholds rows.
   */
  fun <T : Any> findThresholds(
    diabetes_type: DiabetesType,
    prandial_tag: PrandialTag,
    mapper: (id: Long, diabetes_type: DiabetesType, prandial_tag: PrandialTag, low: Double, high: Double) -> T
  ): Query<T>

  fun findThresholds(diabetes_type: DiabetesType, prandial_tag: PrandialTag): Query<Thresholds>

  fun <T : Any> findThresholdsByType(diabetes_type: DiabetesType,
      mapper: (id: Long, diabetes_type: DiabetesType, prandial_tag: PrandialTag, low: Double, high: Double) -> T): Query<T>

  fun findThresholdsByType(diabetes_type: DiabetesType): Query<Thresholds>

  fun InsertOrReplace(
    diabetes_type: DiabetesType,
    prandial_tag: PrandialTag,
    low: Double,
    high: Double
  )
}
