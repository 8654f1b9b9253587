/*
 * Converts DeviceRegisterResponse to and from a structured format with four required elements:
 * code, ok, updated_rows and is_notif. The descriptor's indices drive both directions, and
 * childSerializers lists the matching primitive serializers in the same order. Decoding tracks
 * each element in a bit mask and throws if any of the four is missing. It then passes the decoded
 * values, together with the mask, to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.network.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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

object DeviceRegisterResponseSerializer : GeneratedSerializer<DeviceRegisterResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "net.quavilin.your_territory.core.network.dto.DeviceRegisterResponse", DeviceRegisterResponseSerializer, 4
    ).apply {
        addElement("code", false)
        addElement("ok", false)
        addElement("updated_rows", false)
        addElement("is_notif", false)
    }

    /**
     * This array must match the order of the addElement calls. Note that is_notif is an Int
     * element, not a Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Boolean.serializer(),
        Int.serializer(),
        Int.serializer(),
    )

    override fun deserialize(decoder: Decoder): DeviceRegisterResponse = decoder.decodeStructure(descriptor) {
        var code: Int = 0
        var ok: Boolean = false
        var updatedRows: Int = 0
        var isNotif: Int = 0
        // Bits 0 to 3 mark code, ok, updated_rows and is_notif as read.
        var seen1 = 0

        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> { code = decodeIntElement(descriptor, 0); seen1 = seen1 or (1 shl 0) }
                1 -> { ok = decodeBooleanElement(descriptor, 1); seen1 = seen1 or (1 shl 1) }
                2 -> { updatedRows = decodeIntElement(descriptor, 2); seen1 = seen1 or (1 shl 2) }
                3 -> { isNotif = decodeIntElement(descriptor, 3); seen1 = seen1 or (1 shl 3) }
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }

        // every element is required
        if (0xf != (seen1 and 0xf)) {
            // Example: input without ok leaves seen1 = 0xd, and 0xd and 0xf = 0xd, which differs
            // from 0xf, so decoding stops here with a missing-field error.
            throwMissingFieldException(seen1, 0xf, descriptor)
        }

        // The arguments are positional, in the order ok, mask, code, updatedRows, isNotif, so any
        // change here must follow the constructor's parameter list.
        DeviceRegisterResponse(ok, seen1, code, updatedRows, isNotif)
    }

    /**
     * All four elements are always written, since none has a default that could be skipped.
     */
    override fun serialize(encoder: Encoder, value: DeviceRegisterResponse) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.code)
        encodeBooleanElement(descriptor, 1, value.ok)
        encodeIntElement(descriptor, 2, value.updatedRows)
        encodeIntElement(descriptor, 3, value.isNotif)
    }
}
