/*
 * Holds a game's territory list with a response code, a snapshot version and an optional contested
 * region, and GameTerritoriesResponseSerializer decodes and encodes it. The companion's
 * serializers array supplies the lazily built list serializer that the serializer looks up by
 * element index.
 */
package app.network.dto

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable(with = GameTerritoriesResponseSerializer::class)
public data class GameTerritoriesResponse(
  public val code: Int,
  public val snapshotVersion: Int,
  public val territories: List<GameTerritory>,
  public val contested: ContestedTerritory? = null,
) {
  // Used while decoding: seen holds one bit per element read; code, snapshot_version and territories are required
  public constructor(
    seen: Int,
    code: Int,
    snapshotVersion: Int,
    territories: List<GameTerritory>?,
    contested: ContestedTerritory?,
  ) : this(
    kotlin.run {
      // Mask 7 requires code, snapshot_version and territories. Contested is bit 8 and optional,
      // so without that bit it becomes null below.
      if (7 != (seen and 7)) throwMissingFieldException(seen, 7, GameTerritoriesResponseSerializer.descriptor)
      code
    },
    snapshotVersion,
    territories!!,
    if ((seen and 8) == 0) null else contested,
  )

  public companion object : GameTerritoriesResponseCompanion() {
    @JvmField
    public val serializers: Array<Lazy<KSerializer<*>>?> =
        arrayOf(null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GameTerritorySerializer) }, null)
  }
}
