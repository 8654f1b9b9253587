/*
 * Maps YtGame to a fifteen-element structure with snake_case keys: id, name and a NearbyGameType
 * under "type", a centre point and radius, invite and creation data, ownership and member count,
 * and the my_area_sq_m, my_rank, top_player_area_sq_m and my_last_activity_at values. The
 * descriptor numbers the elements, and childSerializers supplies one serializer per number.
 * deserialize gathers values by number into locals plus a presence bit mask, and serialize emits
 * them in number order. All three use the serializer from YtGame.lazySerializers[2] for "type".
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
object YtGameSerializer : GeneratedSerializer<YtGame> {
    /**
     * Returns descriptor
     * Описание структуры
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.quavilin.your_territory.core.network.dto.YtGame", this, 15)
            .apply {
                // Nine elements are required. invite_code, date_create and the four trailing
                // elements from my_area_sq_m on are optional, and each optional one is also
                // nullable in childSerializers.
                addElement("id", false)
                addElement("name", false)
                addElement("type", false)
                addElement("center_lat", false)
                addElement("center_lng", false)
                addElement("radius_m", false)
                addElement("invite_code", true)
                addElement("snapshot_version", false)
                addElement("date_create", true)
                addElement("is_owner", false)
                addElement("members_count", false)
                addElement("my_area_sq_m", true)
                addElement("my_rank", true)
                addElement("top_player_area_sq_m", true)
                addElement("my_last_activity_at", true)
            }

    /**
     * Returns childSerializers
     * Возвращает массив сериализаторов полей
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), YtGame.lazySerializers[2].value, Double.serializer(), Double.serializer(), Int.serializer(), String.serializer().nullable, Int.serializer(), String.serializer().nullable, Boolean.serializer(), Int.serializer(), Double.serializer().nullable, Int.serializer().nullable, Double.serializer().nullable, String.serializer().nullable)

    /**
     * Execute deserialize
     * Десериализация
     */
    override fun deserialize(decoder: Decoder): YtGame {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit i marks element i as read. Input with only the nine required elements yields
        // 0x1|0x2|0x4|0x8|0x10|0x20|0x80|0x200|0x400 = 0x6BF (1727), and adding invite_code sets
        // 0x40 for 0x6FF.
        var seen = 0
        var id: String? = null
        var name: String? = null
        // type stays null until element 2 is read; if it never arrives, null reaches the
        // constructor with bit 0x4 clear.
        var type: NearbyGameType? = null
        var centerLat = 0.0
        var centerLng = 0.0
        var radiusM = 0
        var inviteCode: String? = null
        var snapshotVersion = 0
        var dateCreate: String? = null
        var isOwner = false
        var membersCount = 0
        var myAreaSqM: Double? = null
        var myRank: Int? = null
        var topPlayerAreaSqM: Double? = null
        var myLastActivityAt: String? = null
        // Elements are consumed in the order the decoder reports them until it returns -1. Any
        // other index outside 0..14 throws UnknownFieldException.
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    name = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    // The previously decoded type is passed back as the earlier value, and the
                    // result is cast to NearbyGameType? to fit the local.
                    type = compositeDecoder.decodeSerializableElement(descriptor, 2, YtGame.lazySerializers[2].value, type) as NearbyGameType?
                    seen = seen or 0x4
                }
                3 -> {
                    centerLat = compositeDecoder.decodeDoubleElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    centerLng = compositeDecoder.decodeDoubleElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    radiusM = compositeDecoder.decodeIntElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    // Optional strings decode through the nullable path, so an explicit null
                    // leaves the value null yet still sets bit 0x40. A later duplicate overwrites
                    // the earlier string.
                    inviteCode = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), inviteCode)
                    seen = seen or 0x40
                }
                7 -> {
                    snapshotVersion = compositeDecoder.decodeIntElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    dateCreate = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(), dateCreate)
                    seen = seen or 0x100
                }
                9 -> {
                    isOwner = compositeDecoder.decodeBooleanElement(descriptor, 9)
                    seen = seen or 0x200
                }
                10 -> {
                    membersCount = compositeDecoder.decodeIntElement(descriptor, 10)
                    seen = seen or 0x400
                }
                11 -> {
                    // The nullable Double and Int elements keep null distinct from zero: a missing
                    // or null my_area_sq_m stays null, while 0.0 is stored as 0.0.
                    myAreaSqM = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, Double.serializer(), myAreaSqM)
                    seen = seen or 0x800
                }
                12 -> {
                    myRank = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, Int.serializer(), myRank)
                    seen = seen or 0x1000
                }
                13 -> {
                    topPlayerAreaSqM = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, Double.serializer(), topPlayerAreaSqM)
                    seen = seen or 0x2000
                }
                14 -> {
                    myLastActivityAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, String.serializer(), myLastActivityAt)
                    seen = seen or 0x4000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Arguments follow the mask in element-index order, from id to myLastActivityAt. A new
        // element must therefore take the same position in the descriptor, childSerializers, the
        // decode branches, this call and serialize.
        return YtGame(seen, id, name, type, centerLat, centerLng, radiusM, inviteCode, snapshotVersion, dateCreate, isOwner, membersCount, myAreaSqM, myRank, topPlayerAreaSqM, myLastActivityAt)
    }

    /**
     * Execute serialize
     * Сериализация
     */
    override fun serialize(encoder: Encoder, value: YtGame) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Required elements are always written, whatever their value.
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.name)
        // The cast to KSerializer<Any?> lets the lazily held serializer take value.type; the same
        // instance serves childSerializers and deserialize.
        compositeEncoder.encodeSerializableElement(descriptor, 2, YtGame.lazySerializers[2].value as KSerializer<Any?>, value.type)
        compositeEncoder.encodeDoubleElement(descriptor, 3, value.centerLat)
        compositeEncoder.encodeDoubleElement(descriptor, 4, value.centerLng)
        compositeEncoder.encodeIntElement(descriptor, 5, value.radiusM)
        // An optional element is written when shouldEncodeElementDefault reports that defaults are
        // wanted or when its value is non-null. With defaults off, a null inviteCode produces no
        // key at all.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.inviteCode != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.inviteCode)
        }
        compositeEncoder.encodeIntElement(descriptor, 7, value.snapshotVersion)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.dateCreate != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.dateCreate)
        }
        compositeEncoder.encodeBooleanElement(descriptor, 9, value.isOwner)
        compositeEncoder.encodeIntElement(descriptor, 10, value.membersCount)
        // Here null is the only omitted value: myAreaSqM = 0.0 or myRank = 0 is still written,
        // unlike the 0.0 and 0 checks for plain numbers in ServerTrackDetailSerializer.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.myAreaSqM != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 11, Double.serializer(), value.myAreaSqM)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.myRank != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 12, Int.serializer(), value.myRank)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || value.topPlayerAreaSqM != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 13, Double.serializer(), value.topPlayerAreaSqM)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || value.myLastActivityAt != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 14, String.serializer(), value.myLastActivityAt)
        }
        // Each optional element is checked on its own, so any subset of the six may appear in the
        // output before the structure is closed.
        compositeEncoder.endStructure(descriptor)
    }
}
