/*
 * Holds one stored row of low and high limits per diabetes type and prandial tag, printed over
 * several lines. Adapter supplies the converters that store both enum fields as strings.
 */
package lanmevan

import com.galtavo.gdmhealth.readings.model.DiabetesType
import com.galtavo.gdmhealth.readings.model.PrandialTag
import com.squareup.sqldelight.ColumnAdapter

data class Thresholds(
  val id: Long,
  val diabetes_type: DiabetesType,
  val prandial_tag: PrandialTag,
  val low: Double,
  val high: Double
) {
  override fun toString(): String = """
  |Thresholds [
  |  id: $id
  |  diabetes_type: $diabetes_type
  |  prandial_tag: $prandial_tag
  |  low: $low
  |  high: $high
  |]
  """.trimMargin()

  class Adapter(
    val diabetes_typeAdapter: ColumnAdapter<DiabetesType, String>,
    val prandial_tagAdapter: ColumnAdapter<PrandialTag, String>
  )
}
