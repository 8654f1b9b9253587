/*
 * Reads and writes NearbyGame as a twelve-element structure in which invite_code and
 * distance_to_zone_m may be absent and every other key is required. The type element, decoded as
 * NearbyGameType, takes its serializer from slot 2 of NearbyGame.`$childSerializers`, read once at
 * the top of deserialize and serialize; built-in serializers handle the rest. deserialize records
 * each element in a bit mask and throws MissingFieldException listing any required key that never
 * arrived. serialize writes keys in index order and omits null optional ones unless the format
 * asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object NearbyGameSerializer : GeneratedSerializer<NearbyGame> {
    /**
     * Building the descriptor calls childSerializers, which reads NearbyGame.`$childSerializers`,
     * so that array is touched as soon as this object's descriptor is initialized.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.NearbyGame") { val children = childSerializers()
        element("id", children[0].descriptor, isOptional = false)
        element("name", children[1].descriptor, isOptional = false)
        element("type", children[2].descriptor, isOptional = false)
        element("center_lat", children[3].descriptor, isOptional = false)
        element("center_lng", children[4].descriptor, isOptional = false)
        element("radius_m", children[5].descriptor, isOptional = false)
        element("invite_code", children[6].descriptor, isOptional = true)
        element("members_count", children[7].descriptor, isOptional = false)
        element("distance_m", children[8].descriptor, isOptional = false)
        element("distance_to_zone_m", children[9].descriptor, isOptional = true)
        element("is_member", children[10].descriptor, isOptional = false)
        element("is_owner", children[11].descriptor, isOptional = false) }
    /**
     * The "type" serializer comes from slot 2 of NearbyGame.`$childSerializers`, as it does in
     * deserialize and serialize. All three use one serializer for that element, while the other
     * slots are built here.
     */
    override fun childSerializers(): Array<KSerializer<*>> { val m = NearbyGame.`$childSerializers`; return arrayOf(String.serializer(), String.serializer(), m[2]!!.value, Double.serializer(), Double.serializer(), Int.serializer(), String.serializer().nullable, Int.serializer(), Double.serializer(), Double.serializer().nullable, Boolean.serializer(), Boolean.serializer()) }
    override fun deserialize(decoder: Decoder): NearbyGame {
        val input = decoder.beginStructure(descriptor)
        val m = NearbyGame.`$childSerializers`
        var field1: String? = null
        var field2: String? = null
        var field3: NearbyGameType? = null
        // Primitive holders start at 0, 0.0 or false only as placeholders. Each belongs to a
        // required key, so a returned object never carries an unread placeholder.
        var field4: Double = 0.0
        var field5: Double = 0.0
        var field6: Int = 0
        var field7: String? = null
        var field8: Int = 0
        var field9: Double = 0.0
        var field10: Double? = null
        var field11: Boolean = false
        var field12: Boolean = false
        var seen = 0
        var nextIndex = 0
        loop@while (true) {
            // -1 ends the loop, and 0..11 each fill one holder and set bit 1 shl index. Any other
            // index throws SerializationException.
            when (input.decodeElementIndex(descriptor).also { nextIndex = it }) {
                -1 -> { break@loop }
                0 -> { field1 = input.decodeStringElement(descriptor, nextIndex); seen = seen or 0x1 }
                1 -> { field2 = input.decodeStringElement(descriptor, nextIndex); seen = seen or 0x2 }
                // The cast to KSerializer<NearbyGameType> is unchecked, and it holds only while
                // slot 2 of `$childSerializers` serves NearbyGameType. field3 is passed as the
                // previous value.
                2 -> { field3 = input.decodeSerializableElement(descriptor, nextIndex, m[2]!!.value as KSerializer<NearbyGameType>, field3); seen = seen or 0x4 }
                3 -> { field4 = input.decodeDoubleElement(descriptor, nextIndex); seen = seen or 0x8 }
                4 -> { field5 = input.decodeDoubleElement(descriptor, nextIndex); seen = seen or 0x10 }
                5 -> { field6 = input.decodeIntElement(descriptor, nextIndex); seen = seen or 0x20 }
                // invite_code and distance_to_zone_m use the nullable element call, so an explicit
                // null still sets their bit.
                6 -> { field7 = input.decodeNullableSerializableElement(descriptor, nextIndex, String.serializer(), field7); seen = seen or 0x40 }
                7 -> { field8 = input.decodeIntElement(descriptor, nextIndex); seen = seen or 0x80 }
                8 -> { field9 = input.decodeDoubleElement(descriptor, nextIndex); seen = seen or 0x100 }
                9 -> { field10 = input.decodeNullableSerializableElement(descriptor, nextIndex, Double.serializer(), field10); seen = seen or 0x200 }
                10 -> { field11 = input.decodeBooleanElement(descriptor, nextIndex); seen = seen or 0x400 }
                11 -> { field12 = input.decodeBooleanElement(descriptor, nextIndex); seen = seen or 0x800 }
                else -> throw SerializationException("An unknown field for index $nextIndex")
            }
        }
        input.endStructure(descriptor)
        // Every element that is not optional must have been read
        val required = 0xdbf
        if ((seen and required) != required) {
            throw MissingFieldException((0 until descriptor.elementsCount).filter { (required and (1 shl it)) != 0 && (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) }, descriptor.serialName)
        }
        // field1, field2 and field3 are non-null here, because bits 0x1, 0x2 and 0x4 are required
        // and their branches assign non-null values.
        return NearbyGame(field1!!, field2!!, field3!!, field4, field5, field6, field7, field8, field9, field10, field11, field12)
    }
    override fun serialize(encoder: Encoder, value: NearbyGame) {
        val output = encoder.beginStructure(descriptor)
        val m = NearbyGame.`$childSerializers`
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.name)
        output.encodeSerializableElement(descriptor, 2, m[2]!!.value as KSerializer<NearbyGameType>, value.type)
        output.encodeDoubleElement(descriptor, 3, value.centerLat)
        output.encodeDoubleElement(descriptor, 4, value.centerLng)
        output.encodeIntElement(descriptor, 5, value.radiusM)
        // invite_code and distance_to_zone_m are written only when non-null or when
        // shouldEncodeElementDefault is true, while every required key is written in descriptor
        // order.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.inviteCode != null) output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.inviteCode)
        output.encodeIntElement(descriptor, 7, value.membersCount)
        output.encodeDoubleElement(descriptor, 8, value.distanceM)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.distanceToZoneM != null) output.encodeNullableSerializableElement(descriptor, 9, Double.serializer(), value.distanceToZoneM)
        output.encodeBooleanElement(descriptor, 10, value.isMember)
        output.encodeBooleanElement(descriptor, 11, value.isOwner)
        output.endStructure(descriptor)
    }
}
