/*
 * Maps MeResponse to nine snake_case keys in one index order shared by children, the descriptor
 * and the bit masks. Decoding reads every element through decodeElements, builds the response from
 * the six required values, then copies in img_path, img_dir and url_profile only where the input
 * held them, so absent keys keep the constructor defaults. Encoding writes all nine elements in
 * the same order.
 */
package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Reads and writes MeResponse under its snake_case keys. Required: code, id_user, login, my_name, settings, stats; img_path, img_dir, url_profile may be absent and keep the default.
 */
object MeResponseSerializer : KSerializer<MeResponse> {
    /**
     * Index i here is descriptor element i and mask bit 1 shl i; settings and stats decode through
     * the nested MeSettingsSerializer and MeStatsSerializer.
     */
    private val children: Array<KSerializer<*>> = arrayOf(Int.serializer(), Long.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, MeSettingsSerializer, MeStatsSerializer)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.MeResponse") {
        element("code", children[0].descriptor, isOptional = false)
        element("id_user", children[1].descriptor, isOptional = false)
        element("login", children[2].descriptor, isOptional = false)
        element("my_name", children[3].descriptor, isOptional = false)
        // The three optional image and profile keys use nullable serializers, so each may be
        // absent or arrive as null, and the two cases end up different after decoding.
        element("img_path", children[4].descriptor, isOptional = true)
        element("img_dir", children[5].descriptor, isOptional = true)
        element("url_profile", children[6].descriptor, isOptional = true)
        element("settings", children[7].descriptor, isOptional = false)
        element("stats", children[8].descriptor, isOptional = false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): MeResponse = decoder.decodeStructure(descriptor) {
        // 0x18f is 0x100 + 0x80 + 0xF, bits 0 to 3 plus 7 and 8: code, id_user, login, my_name,
        // settings and stats; missing any of them throws MissingFieldException naming each missing
        // key.
        val (values, seen) = decodeElements(descriptor, children, 0x18f)
        // Example: a reply with img_path but no img_dir sets bit 0x10 but not 0x20, so imgPath
        // takes the decoded value while imgDir keeps the constructor default.
        MeResponse(
            code = values[0] as Int,
            idUser = values[1] as Long,
            login = values[2] as String,
            myName = values[3] as String,
            settings = values[7] as MeSettings,
            stats = values[8] as MeStats,
        ).let { decoded ->
            decoded.copy(
                imgPath = if ((seen and 0x10) != 0) values[4] as String? else decoded.imgPath,
                imgDir = if ((seen and 0x20) != 0) values[5] as String? else decoded.imgDir,
                urlProfile = if ((seen and 0x40) != 0) values[6] as String? else decoded.urlProfile,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: MeResponse) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, children[0] as KSerializer<Any?>, value.code)
        encodeNullableSerializableElement(descriptor, 1, children[1] as KSerializer<Any?>, value.idUser)
        encodeNullableSerializableElement(descriptor, 2, children[2] as KSerializer<Any?>, value.login)
        encodeNullableSerializableElement(descriptor, 3, children[3] as KSerializer<Any?>, value.myName)
        encodeNullableSerializableElement(descriptor, 4, children[4] as KSerializer<Any?>, value.imgPath)
        encodeNullableSerializableElement(descriptor, 5, children[5] as KSerializer<Any?>, value.imgDir)
        encodeNullableSerializableElement(descriptor, 6, children[6] as KSerializer<Any?>, value.urlProfile)
        encodeNullableSerializableElement(descriptor, 7, children[7] as KSerializer<Any?>, value.settings)
        encodeNullableSerializableElement(descriptor, 8, children[8] as KSerializer<Any?>, value.stats)
    }
}
