/*
 * Converts GameTerritoriesResponse to and from a four-element structure whose last element,
 * contested, is optional and nullable. Both directions fetch the territories list serializer from
 * index 2 of the response companion's serializers array, so that array and the descriptor must
 * keep the same indices. Decoding records each element read in a bit of seen and leaves the
 * required-field check to the response's decoding constructor. Encoding always writes the three
 * required elements, and writes contested only when it is non-null or defaults are being encoded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object GameTerritoriesResponseSerializer : GeneratedSerializer<GameTerritoriesResponse> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("net.quavilin.your_territory.core.network.dto.GameTerritoriesResponse", this, 4).apply {
        addElement("code", false)
        addElement("snapshot_version", false)
        addElement("territories", false)
        addElement("contested", true)
      }

  /**
   * The !! relies on slot 2 of the companion array being non-null; the other slots are null
   * because their serializers are fixed here.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = GameTerritoriesResponse.serializers
    return arrayOf(Int.serializer(), Int.serializer(), serializers[2]!!.value, ContestedTerritorySerializer.nullable)
  }

  override fun deserialize(decoder: Decoder): GameTerritoriesResponse {
    val descriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    val serializers = GameTerritoriesResponse.serializers
    var code = 0
    var snapshotVersion = 0
    var territories: List<GameTerritory>? = null
    var contested: ContestedTerritory? = null
    var running = 1
    var seen = 0
    while (running != 0) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        // -1 marks the end of the structure
        -1 -> running = 0
        0 -> {
          seen = seen or 1
          code = composite.decodeIntElement(descriptor, 0)
        }

        1 -> {
          seen = seen or 2
          snapshotVersion = composite.decodeIntElement(descriptor, 1)
        }

        2 -> {
          seen = seen or 4
          // The cast is unchecked, and it holds because slot 2 is built as a ListSerializer of
          // GameTerritorySerializer.
          territories = composite.decodeSerializableElement(descriptor, 2, serializers[2]!!.value as KSerializer<List<GameTerritory>>, territories)
        }

        3 -> {
          seen = seen or 8
          // Nullable decoding accepts an explicit null, and the bit is still set, so an explicit
          // null and an absent key both end as null.
          contested = composite.decodeNullableSerializableElement(descriptor, 3, ContestedTerritorySerializer, contested)
        }

        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    return GameTerritoriesResponse(seen, code, snapshotVersion, territories, contested)
  }

  override fun serialize(encoder: Encoder, value: GameTerritoriesResponse) {
    val descriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
    val serializers = GameTerritoriesResponse.serializers
    val code = value.code
    val contested = value.contested
    composite.encodeIntElement(descriptor, 0, code)
    composite.encodeIntElement(descriptor, 1, value.snapshotVersion)
    composite.encodeSerializableElement(descriptor, 2, serializers[2]!!.value as KSerializer<List<GameTerritory>>, value.territories)
    // With a format that skips defaults, a null contested is left out entirely, and decoding reads
    // it back as null because bit 8 stays unset.
    if (composite.shouldEncodeElementDefault(descriptor, 3) || contested != null) {
      composite.encodeNullableSerializableElement(descriptor, 3, ContestedTerritorySerializer, contested)
    }
    composite.endStructure(descriptor)
  }
}
