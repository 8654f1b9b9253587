/*
 * Converts UploadedTrackGame to and from kotlinx.serialization formats by hand, through six
 * elements in the order id_game, name, id_event, id_territory, area_sq_m, snapshot_version.
 * deserialize collects the elements in whatever order the decoder yields them and marks each one
 * in a bitmask. It requires every element except id_event and id_territory, and either of those
 * two, when missing, becomes the empty string. serialize skips either id when it is empty, unless
 * the format asks for defaults. An empty id and an absent one therefore decode to the same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object UploadedTrackGameSerializer : GeneratedSerializer<UploadedTrackGame> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.UploadedTrackGame") {
        element<String>("id_game")
        element<String>("name")
        element<String>("id_event", isOptional = true)
        element<String>("id_territory", isOptional = true)
        element<Double>("area_sq_m")
        element<Int>("snapshot_version")
    }

    /**
     * Both optional ids use the non-null String serializer, since an absent id is represented by
     * an empty string, not by null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Double.serializer(),
        Int.serializer(),
    )

    override fun deserialize(decoder: Decoder): UploadedTrackGame = decoder.run {
        // bit n is set once element n has been read
        var seen = 0
        // The two ids start null only so that absence can be seen; they are replaced by empty
        // strings when the result is built.
        var name: String? = null
        var idGame: String? = null
        var idTerritory: String? = null
        var idEvent: String? = null
        var areaSqM = 0.0
        var snapshotVersion = 0
        var reading: Boolean
        val composite = beginStructure(descriptor)
        reading = true
        while (reading) {
            // The decoder returns -1 when no elements remain, and any index outside 0 to 5 raises
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    idGame = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    idEvent = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    idTerritory = composite.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    areaSqM = composite.decodeDoubleElement(descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    snapshotVersion = composite.decodeIntElement(descriptor, 5)
                    seen = seen or 32
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // every element except id_event and id_territory is required
        if (seen and 0x33 != 0x33) {
            // 0x33 is 1+2+16+32, the bits of id_game, name, area_sq_m and snapshot_version. For
            // example, input lacking only snapshot_version gives seen and 0x33 equal to 0x13, so
            // this throws.
            throwMissingFieldException(seen, 0x33, descriptor)
        }
        // An absent id_event or id_territory becomes an empty string here. idGame and name are
        // non-null because the mask check passed.
        UploadedTrackGame(idGame = idGame!!, name = name!!, idEvent = idEvent ?: "", idTerritory = idTerritory ?: "", areaSqM = areaSqM, snapshotVersion = snapshotVersion)
    }


    override fun serialize(encoder: Encoder, value: UploadedTrackGame) {
        val composite = encoder.beginStructure(descriptor)
        // The ids are read into locals once, so the default checks and the writes below use the
        // same values.
        val idGame = value.idGame
        val idEvent = value.idEvent
        val idTerritory = value.idTerritory
        composite.encodeStringElement(descriptor, 0, idGame)
        composite.encodeStringElement(descriptor, 1, value.name)
        composite.run {
            // An empty idEvent is what an absent element decodes to, so it is omitted unless the
            // format encodes defaults.
            if (shouldEncodeElementDefault(descriptor, 2) || idEvent != "") {
                composite.encodeStringElement(descriptor, 2, idEvent)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || idTerritory != "") {
                composite.encodeStringElement(descriptor, 3, idTerritory)
            }
        }
        // The required numeric elements are written without any check, after the optional pair, so
        // the output keeps index order.
        composite.encodeDoubleElement(descriptor, 4, value.areaSqM)
        composite.encodeIntElement(descriptor, 5, value.snapshotVersion)
        composite.endStructure(descriptor)
    }
}
