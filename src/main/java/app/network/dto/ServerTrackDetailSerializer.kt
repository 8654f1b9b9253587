/*
 * Maps ServerTrackDetail to a twenty-element structure with snake_case keys: identifiers, timing,
 * area, distance and steps, rejection data, GeoJSON geometry through GeoJsonMultiPolygonSerializer
 * and GeoJsonLineStringSerializer, and two trace groups. Element indices tie everything together:
 * the descriptor assigns them and childSerializers lists one serializer per index. deserialize
 * collects values by index into locals plus a presence bit mask, and serialize writes them back in
 * index order. The list elements at indices 8, 12 and 13 use serializers from
 * ServerTrackDetail.lazySerializers at the matching index in every path. Input may arrive in any
 * order, but output always follows index order and skips optional elements holding their default
 * unless the encoder asks for defaults.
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
object ServerTrackDetailSerializer : GeneratedSerializer<ServerTrackDetail> {
    /**
     * Returns descriptor
     * Описание структуры
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.quavilin.your_territory.core.network.dto.ServerTrackDetail", this, 20)
            .apply {
                // Eight elements are required (id, recorded_at, duration_sec, area_sq_m,
                // distance_m, steps_count, is_rejected, polygon). The other twelve are flagged
                // optional and may be absent from input.
                addElement("id", false)
                addElement("recorded_at", false)
                addElement("first_point_at", true)
                addElement("duration_sec", false)
                addElement("area_sq_m", false)
                addElement("distance_m", false)
                addElement("steps_count", false)
                addElement("is_rejected", false)
                addElement("fraud_flags", true)
                addElement("rejection_reason", true)
                addElement("polygon", false)
                addElement("path_line", true)
                addElement("raw_points", true)
                addElement("affected_games", true)
                addElement("trace_strong", true)
                addElement("trace_strong_area_sq_m", true)
                addElement("trace_strong_cells", true)
                addElement("trace_weak", true)
                addElement("trace_weak_area_sq_m", true)
                addElement("trace_weak_cells", true)
            }

    /**
     * Returns childSerializers
     * Возвращает массив сериализаторов полей
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer().nullable, Int.serializer(), Double.serializer(), Double.serializer(), Int.serializer(), Boolean.serializer(), ServerTrackDetail.lazySerializers[8].value, String.serializer().nullable, GeoJsonMultiPolygonSerializer, GeoJsonLineStringSerializer.nullable, ServerTrackDetail.lazySerializers[12].value, ServerTrackDetail.lazySerializers[13].value, GeoJsonMultiPolygonSerializer.nullable, Double.serializer(), Int.serializer(), GeoJsonMultiPolygonSerializer.nullable, Double.serializer(), Int.serializer())

    /**
     * Execute deserialize
     * Десериализация
     */
    override fun deserialize(decoder: Decoder): ServerTrackDetail {
        // beginStructure must come before every element read, and endStructure must follow the
        // loop. Both take this descriptor, so the format resolves keys to the indices used below.
        val compositeDecoder = decoder.beginStructure(descriptor)
        // seen gets bit i when element i is read. Input carrying exactly the eight required
        // elements yields 0x1|0x2|0x8|0x10|0x20|0x40|0x80|0x400 = 0x4FB (1275).
        var seen = 0
        var id: String? = null
        var recordedAt: String? = null
        var firstPointAt: String? = null
        // Numeric and boolean locals start at 0, 0.0 or false, and object locals start at null. An
        // element that never arrives passes its starting value to the constructor with its seen
        // bit clear.
        var durationSec = 0
        var areaSqM = 0.0
        var distanceM = 0.0
        var stepsCount = 0
        var isRejected = false
        var fraudFlags: List<*>? = null
        var rejectionReason: String? = null
        var polygon: GeoJsonMultiPolygon? = null
        var pathLine: GeoJsonLineString? = null
        var rawPoints: List<*>? = null
        var affectedGames: List<*>? = null
        var traceStrong: GeoJsonMultiPolygon? = null
        var traceStrongAreaSqM = 0.0
        var traceStrongCells = 0
        var traceWeak: GeoJsonMultiPolygon? = null
        var traceWeakAreaSqM = 0.0
        var traceWeakCells = 0
        // The loop runs until decodeElementIndex returns -1. Each index in 0..19 maps to exactly
        // one branch, and any other index throws UnknownFieldException.
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    recordedAt = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    // Nullable elements go through decodeNullableSerializableElement, so an
                    // explicit null in the input is stored as null and still sets the element's
                    // bit.
                    firstPointAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), firstPointAt)
                    seen = seen or 0x4
                }
                3 -> {
                    durationSec = compositeDecoder.decodeIntElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    areaSqM = compositeDecoder.decodeDoubleElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    distanceM = compositeDecoder.decodeDoubleElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    stepsCount = compositeDecoder.decodeIntElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    isRejected = compositeDecoder.decodeBooleanElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    // The current local is passed as the previous value, so if element 8 appears
                    // more than once the list serializer receives what was decoded before. The
                    // cast to List<*>? restores the local's type.
                    fraudFlags = compositeDecoder.decodeSerializableElement(descriptor, 8, ServerTrackDetail.lazySerializers[8].value, fraudFlags) as List<*>?
                    seen = seen or 0x100
                }
                9 -> {
                    rejectionReason = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, String.serializer(), rejectionReason)
                    seen = seen or 0x200
                }
                10 -> {
                    polygon = compositeDecoder.decodeSerializableElement(descriptor, 10, GeoJsonMultiPolygonSerializer, polygon)
                    seen = seen or 0x400
                }
                11 -> {
                    pathLine = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, GeoJsonLineStringSerializer, pathLine)
                    seen = seen or 0x800
                }
                12 -> {
                    rawPoints = compositeDecoder.decodeSerializableElement(descriptor, 12, ServerTrackDetail.lazySerializers[12].value, rawPoints) as List<*>?
                    seen = seen or 0x1000
                }
                13 -> {
                    affectedGames = compositeDecoder.decodeSerializableElement(descriptor, 13, ServerTrackDetail.lazySerializers[13].value, affectedGames) as List<*>?
                    seen = seen or 0x2000
                }
                14 -> {
                    traceStrong = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, GeoJsonMultiPolygonSerializer, traceStrong)
                    seen = seen or 0x4000
                }
                15 -> {
                    traceStrongAreaSqM = compositeDecoder.decodeDoubleElement(descriptor, 15)
                    seen = seen or 0x8000
                }
                16 -> {
                    traceStrongCells = compositeDecoder.decodeIntElement(descriptor, 16)
                    // From bit 16 on, the masks are written in decimal: 65536 is 0x10000, and
                    // 131072, 262144 and 524288 are bits 17, 18 and 19.
                    seen = seen or 65536
                }
                17 -> {
                    traceWeak = compositeDecoder.decodeNullableSerializableElement(descriptor, 17, GeoJsonMultiPolygonSerializer, traceWeak)
                    seen = seen or 131072
                }
                18 -> {
                    traceWeakAreaSqM = compositeDecoder.decodeDoubleElement(descriptor, 18)
                    seen = seen or 262144
                }
                19 -> {
                    traceWeakCells = compositeDecoder.decodeIntElement(descriptor, 19)
                    seen = seen or 524288
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Arguments follow the mask in element-index order, id first and traceWeakCells last,
        // matching the index each value was decoded from.
        return ServerTrackDetail(seen, id, recordedAt, firstPointAt, durationSec, areaSqM, distanceM, stepsCount, isRejected, fraudFlags, rejectionReason, polygon, pathLine, rawPoints, affectedGames, traceStrong, traceStrongAreaSqM, traceStrongCells, traceWeak, traceWeakAreaSqM, traceWeakCells)
    }

    /**
     * Execute serialize
     * Сериализация
     */
    override fun serialize(encoder: Encoder, value: ServerTrackDetail) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The eight required elements are written unconditionally, even when they hold 0, 0.0 or
        // false.
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.recordedAt)
        // Each optional element is written only in two cases. One is when
        // shouldEncodeElementDefault is true, as with Json and encodeDefaults enabled. The other
        // is when the value differs from the one compared here, so a null firstPointAt is
        // otherwise omitted.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.firstPointAt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.firstPointAt)
        }
        compositeEncoder.encodeIntElement(descriptor, 3, value.durationSec)
        compositeEncoder.encodeDoubleElement(descriptor, 4, value.areaSqM)
        compositeEncoder.encodeDoubleElement(descriptor, 5, value.distanceM)
        compositeEncoder.encodeIntElement(descriptor, 6, value.stepsCount)
        compositeEncoder.encodeBooleanElement(descriptor, 7, value.isRejected)
        // List elements count as default when equal to an empty list. List equality compares
        // contents, so any empty list is omitted and a list with one flag is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.fraudFlags != emptyList<Any?>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 8, ServerTrackDetail.lazySerializers[8].value as KSerializer<Any?>, value.fraudFlags)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.rejectionReason != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.rejectionReason)
        }
        // polygon is required, so it is written through the non-nullable serializer with no
        // default check.
        compositeEncoder.encodeSerializableElement(descriptor, 10, GeoJsonMultiPolygonSerializer, value.polygon)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.pathLine != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 11, GeoJsonLineStringSerializer, value.pathLine)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.rawPoints != emptyList<Any?>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 12, ServerTrackDetail.lazySerializers[12].value as KSerializer<Any?>, value.rawPoints)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || value.affectedGames != emptyList<Any?>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 13, ServerTrackDetail.lazySerializers[13].value as KSerializer<Any?>, value.affectedGames)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || value.traceStrong != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 14, GeoJsonMultiPolygonSerializer, value.traceStrong)
        }
        // Doubles are compared with compareTo rather than !=. So -0.0 (compareTo gives -1) and NaN
        // (gives 1) are written, while only positive 0.0 is skipped.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || value.traceStrongAreaSqM.compareTo(0.0) != 0) {
            compositeEncoder.encodeDoubleElement(descriptor, 15, value.traceStrongAreaSqM)
        }
        // Integer counts are skipped only at exactly 0; any negative or positive count is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 16) || value.traceStrongCells != 0) {
            compositeEncoder.encodeIntElement(descriptor, 16, value.traceStrongCells)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 17) || value.traceWeak != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 17, GeoJsonMultiPolygonSerializer, value.traceWeak)
        }
        // The weak trace group follows the same rules as the strong group: null geometry, 0.0 area
        // and 0 cells are omitted unless defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 18) || value.traceWeakAreaSqM.compareTo(0.0) != 0) {
            compositeEncoder.encodeDoubleElement(descriptor, 18, value.traceWeakAreaSqM)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 19) || value.traceWeakCells != 0) {
            compositeEncoder.encodeIntElement(descriptor, 19, value.traceWeakCells)
        }
        // Skipped optional elements leave no entry before the structure is closed, so output can
        // hold anywhere from eight to twenty elements.
        compositeEncoder.endStructure(descriptor)
    }
}
