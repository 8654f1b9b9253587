/*
 * Holds one contested region's multipolygon geometry, area and cell count;
 * ContestedTerritorySerializer encodes and decodes it, and its companion extends
 * ContestedTerritoryCompanion.
 */
package app.network.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable(with = ContestedTerritorySerializer::class)
public data class ContestedTerritory(
  public val geom: GeoJsonMultiPolygon,
  public val areaSqM: Double,
  public val cellCount: Int,
) {
  // Used while decoding: seen holds one bit per element read; all three are required
  public constructor(
    areaSqM: Double,
    seen: Int,
    cellCount: Int,
    geom: GeoJsonMultiPolygon?,
  ) : this(
    kotlin.run {
      // Mask 7 covers the values 1, 2 and 4. For example, if only geom and cell_count were read,
      // seen is 5, the test fails and a missing-field exception is thrown.
      if (7 != (seen and 7)) throwMissingFieldException(seen, 7, ContestedTerritorySerializer.descriptor)
      geom!!
    },
    areaSqM,
    cellCount,
  )

  public companion object : ContestedTerritoryCompanion()
}
