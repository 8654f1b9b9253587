/*
 * Converts MyZoneResponse to and from an eleven-element structure: a code, a user id, three
 * nullable multipolygons, three areas, two cell counts and a nullable timestamp string. The
 * descriptor marks only code, id_user and area_sq_m as required. Decoding walks the elements in
 * arrival order, sets one bit of seen per element index (bit n is 1 shl n), and passes seen with
 * every value to MyZoneResponse. Encoding writes the required elements unconditionally, and writes
 * each optional one only when it differs from the value it is compared with or the format asks for
 * defaults.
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
public object MyZoneResponseSerializer : GeneratedSerializer<MyZoneResponse> {
  /**
   * Indices 0 to 10 follow this order. The seen bits, the childSerializers array and the encode
   * calls all depend on it, so a new element must go at the same index in each.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("net.quavilin.your_territory.core.network.dto.MyZoneResponse", this, 11).apply {
        addElement("code", false)
        addElement("id_user", false)
        addElement("geom", true)
        addElement("geom_strong", true)
        addElement("geom_weak", true)
        addElement("area_sq_m", false)
        addElement("area_strong", true)
        addElement("area_weak", true)
        addElement("cells_strong", true)
        addElement("cells_weak", true)
        addElement("recomputed_at", true)
      }

  /**
   * One local reference serves all three geometry slots, and each is wrapped as nullable to match
   * elements 2 to 4.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val geometrySerializer = GeoJsonMultiPolygonSerializer
    return arrayOf(Int.serializer(), Long.serializer(), geometrySerializer.nullable, geometrySerializer.nullable, geometrySerializer.nullable, Double.serializer(), Double.serializer(), Double.serializer(), Int.serializer(), Int.serializer(), String.serializer().nullable)
  }

  override fun deserialize(decoder: Decoder): MyZoneResponse {
    val descriptor = this.descriptor
    val composite = decoder.beginStructure(descriptor)
    // Locals start at null, 0 or 0.0, and that value reaches MyZoneResponse for any element the
    // input omits. Seen is passed alongside so that an omitted value can be told apart from a sent
    // zero.
    var geomWeak: GeoJsonMultiPolygon? = null
    var code = 0
    var seen = 0
    var cellsStrong = 0
    var cellsWeak = 0
    var idUser: Long = 0L
    var recomputedAt: String? = null
    var geom: GeoJsonMultiPolygon? = null
    var geomStrong: GeoJsonMultiPolygon? = null
    var areaSqM: Double = 0.0
    var areaStrong: Double = 0.0
    var areaWeak: Double = 0.0
    var running = 1
    while (running != 0) {
      // Any index outside 0 to 10 throws UnknownFieldException rather than being skipped.
      when (val index = composite.decodeElementIndex(descriptor)) {
        // -1 marks the end of the structure
        -1 -> running = 0
        0 -> {
          seen = seen or 1
          code = composite.decodeIntElement(descriptor, 0)
        }

        1 -> {
          seen = seen or 2
          idUser = composite.decodeLongElement(descriptor, 1)
        }

        2 -> {
          seen = seen or 4
          geom = composite.decodeNullableSerializableElement(descriptor, 2, GeoJsonMultiPolygonSerializer, geom)
        }

        3 -> {
          seen = seen or 8
          geomStrong = composite.decodeNullableSerializableElement(descriptor, 3, GeoJsonMultiPolygonSerializer, geomStrong)
        }

        4 -> {
          seen = seen or 16
          geomWeak = composite.decodeNullableSerializableElement(descriptor, 4, GeoJsonMultiPolygonSerializer, geomWeak)
        }

        5 -> {
          seen = seen or 32
          areaSqM = composite.decodeDoubleElement(descriptor, 5)
        }

        6 -> {
          seen = seen or 64
          areaStrong = composite.decodeDoubleElement(descriptor, 6)
        }

        7 -> {
          seen = seen or 128
          areaWeak = composite.decodeDoubleElement(descriptor, 7)
        }

        8 -> {
          seen = seen or 256
          cellsStrong = composite.decodeIntElement(descriptor, 8)
        }

        9 -> {
          seen = seen or 512
          cellsWeak = composite.decodeIntElement(descriptor, 9)
        }

        10 -> {
          // Bit 1024 is 1 shl 10. For example, reading only code, id_user and area_sq_m gives seen
          // 1 + 2 + 32 = 35.
          seen = seen or 1024
          recomputedAt = composite.decodeNullableSerializableElement(descriptor, 10, String.serializer(), recomputedAt)
        }

        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Argument order here is seen first, then the elements in descriptor order.
    return MyZoneResponse(seen, code, idUser, geom, geomStrong, geomWeak, areaSqM, areaStrong, areaWeak, cellsStrong, cellsWeak, recomputedAt)
  }

  override fun serialize(encoder: Encoder, value: MyZoneResponse) {
    val descriptor = this.descriptor
    val composite = encoder.beginStructure(descriptor)
    val code = value.code
    val recomputedAt = value.recomputedAt
    val cellsWeak = value.cellsWeak
    val cellsStrong = value.cellsStrong
    val areaWeak = value.areaWeak
    val areaStrong = value.areaStrong
    val geomWeak = value.geomWeak
    val geomStrong = value.geomStrong
    val geom = value.geom
    composite.encodeIntElement(descriptor, 0, code)
    composite.encodeLongElement(descriptor, 1, value.idUser)
    // Optional elements are written when shouldEncodeElementDefault is true or the value differs
    // from the value it is compared with. When defaults are skipped, a null geom is omitted from
    // the output.
    if (composite.shouldEncodeElementDefault(descriptor, 2) || geom != null) {
      composite.encodeNullableSerializableElement(descriptor, 2, GeoJsonMultiPolygonSerializer, geom)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 3) || geomStrong != null) {
      composite.encodeNullableSerializableElement(descriptor, 3, GeoJsonMultiPolygonSerializer, geomStrong)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 4) || geomWeak != null) {
      composite.encodeNullableSerializableElement(descriptor, 4, GeoJsonMultiPolygonSerializer, geomWeak)
    }
    composite.encodeDoubleElement(descriptor, 5, value.areaSqM)
    // compareTo is used instead of ==, so -0.0 counts as different from 0.0 and is written. A
    // plain 0.0 is omitted unless defaults are encoded.
    if (composite.shouldEncodeElementDefault(descriptor, 6) || areaStrong.compareTo(0.0) != 0) {
      composite.encodeDoubleElement(descriptor, 6, areaStrong)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 7) || areaWeak.compareTo(0.0) != 0) {
      composite.encodeDoubleElement(descriptor, 7, areaWeak)
    }
    // Cell counts follow the same rule, with 0 as the compared value.
    if (composite.shouldEncodeElementDefault(descriptor, 8) || cellsStrong != 0) {
      composite.encodeIntElement(descriptor, 8, cellsStrong)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 9) || cellsWeak != 0) {
      composite.encodeIntElement(descriptor, 9, cellsWeak)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 10) || recomputedAt != null) {
      composite.encodeNullableSerializableElement(descriptor, 10, String.serializer(), recomputedAt)
    }
    composite.endStructure(descriptor)
  }
}
