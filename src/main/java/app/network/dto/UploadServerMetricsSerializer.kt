/*
 * Converts UploadServerMetrics to and from a structured format across seven indexed elements. The
 * descriptor, childSerializers, deserialize and serialize must agree on the index of each element.
 * The two geometry elements use GeoJsonMultiPolygonSerializer and GeoJsonLineStringSerializer, the
 * latter in nullable form. Decoding fills local variables, records each element it reads in a bit
 * mask, requires the first six elements, and leaves server_path_line null when it is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object UploadServerMetricsSerializer : GeneratedSerializer<UploadServerMetrics> {
    /**
     * The element count of 7 must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.quavilin.your_territory.core.network.dto.UploadServerMetrics", UploadServerMetricsSerializer, 7
    ).apply {
        addElement("area_sq_m", false)
        addElement("distance_m", false)
        addElement("steps_count", false)
        addElement("duration_sec", false)
        addElement("recorded_at", false)
        // Decoded by GeoJsonMultiPolygonSerializer into the GeoJsonMultiPolygon type, and entry 5 of
        // childSerializers must name the same serializer.
        addElement("server_polygon", false)
        // This is the only optional element. It is left out of the 0x3f mask, so a missing path
        // line leaves bit 6 clear without causing an error.
        addElement("server_path_line", true)
    }

    /**
     * This array must follow the addElement order, because the descriptor draws its element
     * descriptors from it. Entry 6 is nullable to match the optional path line.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Double.serializer(),
        Double.serializer(),
        Int.serializer(),
        Int.serializer(),
        String.serializer(),
        GeoJsonMultiPolygonSerializer,
        GeoJsonLineStringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): UploadServerMetrics = decoder.decodeStructure(descriptor) {
        var areaSqM: Double = 0.0
        var distanceM: Double = 0.0
        var stepsCount: Int = 0
        var durationSec: Int = 0
        // recordedAt and serverPolygon start as null placeholders, and the numeric values start at
        // zero; each is overwritten when its key is read.
        var recordedAt: String? = null
        var serverPolygon: GeoJsonMultiPolygon? = null
        var serverPathLine: GeoJsonLineString? = null
        // Bits 0 to 6 follow the element indices.
        var seen1 = 0

        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> { areaSqM = decodeDoubleElement(descriptor, 0); seen1 = seen1 or (1 shl 0) }
                1 -> { distanceM = decodeDoubleElement(descriptor, 1); seen1 = seen1 or (1 shl 1) }
                2 -> { stepsCount = decodeIntElement(descriptor, 2); seen1 = seen1 or (1 shl 2) }
                3 -> { durationSec = decodeIntElement(descriptor, 3); seen1 = seen1 or (1 shl 3) }
                4 -> { recordedAt = decodeStringElement(descriptor, 4); seen1 = seen1 or (1 shl 4) }
                5 -> { serverPolygon = decodeSerializableElement(descriptor, 5, GeoJsonMultiPolygonSerializer, serverPolygon); seen1 = seen1 or (1 shl 5) }
                // Accepts an explicit null for the path line as well as an object.
                6 -> { serverPathLine = decodeNullableSerializableElement(descriptor, 6, GeoJsonLineStringSerializer, serverPathLine); seen1 = seen1 or (1 shl 6) }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        // all elements except server_path_line are required
        if (0x3f != (seen1 and 0x3f)) {
            // Example: without server_polygon, seen1 = 0x5f, and 0x5f and 0x3f = 0x1f, which
            // differs from 0x3f, so this throws and names the missing element.
            throwMissingFieldException(seen1, 0x3f, descriptor)
        }

        // The !! casts hold because bits 4 and 5 are set only after those two variables are
        // assigned. serverPathLine may stay null.
        UploadServerMetrics(
            areaSqM = areaSqM,
            distanceM = distanceM,
            stepsCount = stepsCount,
            durationSec = durationSec,
            recordedAt = recordedAt!!,
            serverPolygon = serverPolygon!!,
            serverPathLine = serverPathLine,
        )
    }

    /**
     * The first six elements are always written.
     */
    override fun serialize(encoder: Encoder, value: UploadServerMetrics) = encoder.encodeStructure(descriptor) {
        encodeDoubleElement(descriptor, 0, value.areaSqM)
        encodeDoubleElement(descriptor, 1, value.distanceM)
        encodeIntElement(descriptor, 2, value.stepsCount)
        encodeIntElement(descriptor, 3, value.durationSec)
        encodeStringElement(descriptor, 4, value.recordedAt)
        encodeSerializableElement(descriptor, 5, GeoJsonMultiPolygonSerializer, value.serverPolygon)
        // The path line is skipped when it is null, unless the encoder asks for default values; in
        // that case an explicit null is written.
        if (shouldEncodeElementDefault(descriptor, 6) || value.serverPathLine != null) encodeNullableSerializableElement(descriptor, 6, GeoJsonLineStringSerializer, value.serverPathLine)
    }
}
