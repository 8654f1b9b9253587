/*
 * Converts ContestedTerritory to and from any kotlinx format as a three-element structure of geom,
 * area_sq_m and cell_count, all marked required. The descriptor fixes the element names and
 * indices that deserialize and serialize both rely on. Decoding reads elements in whatever order
 * the decoder yields them and records each one in a bit of seen. It then hands seen to the
 * ContestedTerritory decoding constructor, which does the required-field check.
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
public object ContestedTerritorySerializer : GeneratedSerializer<ContestedTerritory> {
  /**
   * This element order defines indices 0 to 2, and the index cases in deserialize and the encode
   * calls in serialize must match it.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("net.quavilin.your_territory.core.network.dto.ContestedTerritory", this, 3).apply {
        addElement("geom", false)
        addElement("area_sq_m", false)
        addElement("cell_count", false)
      }

  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(GeoJsonMultiPolygonSerializer, Double.serializer(), Int.serializer())

  override fun deserialize(decoder: Decoder): ContestedTerritory {
    val descriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    var geom: GeoJsonMultiPolygon? = null
    var seen = 0
    var cellCount = 0
    var areaSqM: Double = 0.0
    var running = 1
    // Elements may arrive in any order, so the loop dispatches on the returned index until the end
    // marker. An index outside 0 to 2 throws UnknownFieldException.
    while (running != 0) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        // -1 marks the end of the structure
        -1 -> running = 0
        0 -> {
          seen = seen or 1
          geom = composite.decodeSerializableElement(descriptor, 0, GeoJsonMultiPolygonSerializer, geom)
        }

        1 -> {
          seen = seen or 2
          areaSqM = composite.decodeDoubleElement(descriptor, 1)
        }

        2 -> {
          seen = seen or 4
          cellCount = composite.decodeIntElement(descriptor, 2)
        }

        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Unread elements keep 0, 0.0 or null here, and the constructor rejects those cases by
    // checking seen.
    return ContestedTerritory(areaSqM, seen, cellCount, geom)
  }

  override fun serialize(encoder: Encoder, value: ContestedTerritory) {
    val descriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
    composite.encodeSerializableElement(descriptor, 0, GeoJsonMultiPolygonSerializer, value.geom)
    composite.encodeDoubleElement(descriptor, 1, value.areaSqM)
    composite.encodeIntElement(descriptor, 2, value.cellCount)
    composite.endStructure(descriptor)
  }
}
