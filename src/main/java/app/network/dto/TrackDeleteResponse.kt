/*
 * Holds the result of a track deletion: a code, a success flag and a list of strings named
 * affected_games. TrackDeleteResponseSerializer decodes and encodes it.
 */
package app.network.dto

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable(with = TrackDeleteResponseSerializer::class)
public data class TrackDeleteResponse(
  public val code: Int,
  public val success: Boolean,
  public val affectedGames: List<String>,
) {
  // Used while decoding: seen holds one bit per element read; all three are required
  public constructor(
    seen: Int,
    code: Int,
    success: Boolean,
    affectedGames: List<String>?,
  ) : this(
    kotlin.run {
      // All three bits must be set. For example, a body without affected_games gives seen 3, so
      // the check throws before affectedGames!! could fail.
      if (7 != (seen and 7)) throwMissingFieldException(seen, 7, TrackDeleteResponseSerializer.descriptor)
      code
    },
    success,
    affectedGames!!,
  )

  public companion object : TrackDeleteResponseCompanion() {
    @JvmField
    public val serializers: Array<Lazy<KSerializer<*>>?> =
        arrayOf(null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) })
  }
}
