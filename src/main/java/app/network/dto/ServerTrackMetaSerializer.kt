/*
 * Converts ServerTrackMeta to and from a structure with eleven keys. children lists the element
 * serializers in index order, and descriptor names each index and marks two of them optional.
 * deserialize reads every value by its position and builds the object, filling the optional fields
 * only when their keys arrived. serialize writes every field back under the same indices.
 */
package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Reads and writes ServerTrackMeta under its snake_case keys. Required: id, recorded_at, duration_sec, area_sq_m, distance_m, steps_count, is_rejected, fraud_flags, affected_games; first_point_at, rejection_reason may be absent and keep the default.
 */
object ServerTrackMetaSerializer : KSerializer<ServerTrackMeta> {
    /**
     * Positions matter: 2 and 9 are the nullable strings for first_point_at and rejection_reason,
     * 8 is the fraud flag list and 10 the affected games list. Reordering this array without also
     * changing the descriptor and both methods would cast values to the wrong types.
     */
    private val children: Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer().nullable, Int.serializer(), Double.serializer(), Double.serializer(), Int.serializer(), Boolean.serializer(), ListSerializer(String.serializer()), String.serializer().nullable, ListSerializer(ServerTrackAffectedGameSerializer))

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.ServerTrackMeta") {
        element("id", children[0].descriptor, isOptional = false)
        element("recorded_at", children[1].descriptor, isOptional = false)
        // When first_point_at is absent, the model's own default stays in place (see the copy in
        // deserialize).
        element("first_point_at", children[2].descriptor, isOptional = true)
        element("duration_sec", children[3].descriptor, isOptional = false)
        element("area_sq_m", children[4].descriptor, isOptional = false)
        element("distance_m", children[5].descriptor, isOptional = false)
        element("steps_count", children[6].descriptor, isOptional = false)
        element("is_rejected", children[7].descriptor, isOptional = false)
        element("fraud_flags", children[8].descriptor, isOptional = false)
        element("rejection_reason", children[9].descriptor, isOptional = true)
        element("affected_games", children[10].descriptor, isOptional = false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ServerTrackMeta = decoder.decodeStructure(descriptor) {
        // 0x5fb is 101 1111 1011 in binary, which covers every index from 0 to 10 except 2 and 9.
        // The mask therefore sets exactly the required keys. seen reports which keys the input
        // actually held.
        val (values, seen) = decodeElements(descriptor, children, 0x5fb)
        // firstPointAt and rejectionReason are left out here so the constructor's defaults fill
        // them. The copy then replaces each one only when its bit is set in seen: 0x4 is 1 shl 2
        // for first_point_at and 0x200 is 1 shl 9 for rejection_reason. A key sent as null stores
        // null.
        ServerTrackMeta(
            id = values[0] as String,
            recordedAt = values[1] as String,
            durationSec = values[3] as Int,
            areaSqM = values[4] as Double,
            distanceM = values[5] as Double,
            stepsCount = values[6] as Int,
            isRejected = values[7] as Boolean,
            fraudFlags = values[8] as List<String>,
            affectedGames = values[10] as List<ServerTrackAffectedGame>,
        ).let { decoded ->
            decoded.copy(
                firstPointAt = if ((seen and 0x4) != 0) values[2] as String? else decoded.firstPointAt,
                rejectionReason = if ((seen and 0x200) != 0) values[9] as String? else decoded.rejectionReason,
            )
        }
    }

    /**
     * Writes all eleven keys in index order, the optional ones included. A null firstPointAt or
     * rejectionReason is written as null through its nullable serializer, not skipped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ServerTrackMeta) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, children[0] as KSerializer<Any?>, value.id)
        encodeNullableSerializableElement(descriptor, 1, children[1] as KSerializer<Any?>, value.recordedAt)
        encodeNullableSerializableElement(descriptor, 2, children[2] as KSerializer<Any?>, value.firstPointAt)
        encodeNullableSerializableElement(descriptor, 3, children[3] as KSerializer<Any?>, value.durationSec)
        encodeNullableSerializableElement(descriptor, 4, children[4] as KSerializer<Any?>, value.areaSqM)
        encodeNullableSerializableElement(descriptor, 5, children[5] as KSerializer<Any?>, value.distanceM)
        encodeNullableSerializableElement(descriptor, 6, children[6] as KSerializer<Any?>, value.stepsCount)
        encodeNullableSerializableElement(descriptor, 7, children[7] as KSerializer<Any?>, value.isRejected)
        encodeNullableSerializableElement(descriptor, 8, children[8] as KSerializer<Any?>, value.fraudFlags)
        encodeNullableSerializableElement(descriptor, 9, children[9] as KSerializer<Any?>, value.rejectionReason)
        encodeNullableSerializableElement(descriptor, 10, children[10] as KSerializer<Any?>, value.affectedGames)
    }
}
