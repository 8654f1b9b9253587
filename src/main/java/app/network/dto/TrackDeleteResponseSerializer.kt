/*
 * Converts TrackDeleteResponse to and from a three-element structure whose elements are all
 * required and always written. The list element's serializer comes from slot 2 of the response
 * companion's serializers array. It is built lazily on first use and shared by childSerializers,
 * deserialize and serialize. Decoding sets the values 1, 2 and 4 in seen as elements arrive and
 * passes seen to the response's decoding constructor, which throws if any bit is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object TrackDeleteResponseSerializer : GeneratedSerializer<TrackDeleteResponse> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("net.quavilin.your_territory.core.network.dto.TrackDeleteResponse", this, 3).apply {
        addElement("code", false)
        addElement("success", false)
        addElement("affected_games", false)
      }

  /**
   * Index order must match the descriptor, and slot 2 must be non-null for the !! to pass.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = TrackDeleteResponse.serializers
    return arrayOf(Int.serializer(), Boolean.serializer(), serializers[2]!!.value)
  }

  override fun deserialize(decoder: Decoder): TrackDeleteResponse {
    val descriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    val serializers = TrackDeleteResponse.serializers
    // Unlike the other elements, affectedGames starts null, so only the seen check stands between
    // a missing list and the constructor's !!.
    var affectedGames: List<String>? = null
    var running = 1
    var seen = 0
    var code = 0
    var success = false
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
          success = composite.decodeBooleanElement(descriptor, 1)
        }
        2 -> {
          seen = seen or 4
          // The cast is unchecked and holds only because slot 2 is built as a list of
          // String.serializer().
          affectedGames = composite.decodeSerializableElement(descriptor, 2, serializers[2]!!.value as KSerializer<List<String>>, affectedGames)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    return TrackDeleteResponse(seen, code, success, affectedGames)
  }

  override fun serialize(encoder: Encoder, value: TrackDeleteResponse) {
    val descriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
    val serializers = TrackDeleteResponse.serializers
    val code = value.code
    val success = value.success
    val affectedGames = value.affectedGames
    composite.encodeIntElement(descriptor, 0, code)
    composite.encodeBooleanElement(descriptor, 1, success)
    // No default-skipping check is made here, because no element of this descriptor is optional.
    composite.encodeSerializableElement(descriptor, 2, serializers[2]!!.value as KSerializer<List<String>>, affectedGames)
    composite.endStructure(descriptor)
  }
}
