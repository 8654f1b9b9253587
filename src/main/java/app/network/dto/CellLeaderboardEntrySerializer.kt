/*
 * Converts CellLeaderboardEntry to and from any kotlinx.serialization format by hand, through a
 * class descriptor whose ten elements follow the entry's field order. deserialize takes the
 * element indices in whatever order the decoder reports them. It keeps each value in a local and
 * sets one bit per element, then checks the bits before it builds the entry. serialize writes the
 * elements in index order. It leaves out crispness_pct or last_visit_at when they hold their
 * defaults, unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CellLeaderboardEntrySerializer : GeneratedSerializer<CellLeaderboardEntry> {
    /**
     * The descriptor below reads this, so in practice it is resolved while the object initialises
     * rather than on a later call.
     */
    private val levelSerializer: KSerializer<CellOwner> by lazy(LazyThreadSafetyMode.PUBLICATION) { CellOwner.serializer() }

    /**
     * Element order fixes the indices 0 to 9 that deserialize and serialize branch on, so
     * reordering here changes which branch reads which field. isOptional marks the only two
     * elements that may be absent.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.CellLeaderboardEntry") {
        element<Long>("id_user")
        element<String>("name")
        element<Double>("strong_influence")
        element<Double>("weak_influence")
        element<Double>("current_influence")
        element("level", levelSerializer.descriptor)
        element<Double>("ownership_pct")
        element<Double>("crispness_pct", isOptional = true)
        element<String?>("last_visit_at", isOptional = true)
        element<Int>("visits_count")
    }

    /**
     * Keep the same order as the descriptor elements. last_visit_at takes the nullable String
     * serializer to match its String? type.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer(),
        Double.serializer(),
        Double.serializer(),
        Double.serializer(),
        levelSerializer,
        Double.serializer(),
        Double.serializer(),
        String.serializer().nullable,
        Int.serializer(),
    )

    override fun deserialize(decoder: Decoder): CellLeaderboardEntry = decoder.run {
        // bit n is set once element n has been read
        var seen = 0
        // Numeric locals start at zero and the two reference-typed required fields start null.
        // Only the bitmask decides whether a field was supplied.
        var idUser = 0L
        var visitsCount = 0
        var level: CellOwner? = null
        var name: String? = null
        var strongInfluence = 0.0
        var weakInfluence = 0.0
        var currentInfluence = 0.0
        var ownershipPct = 0.0
        // Starts at 0.0, the same as the constructor default, so an absent crispness_pct yields
        // 0.0.
        var crispnessPct = 0.0
        var lastVisitAt: String? = null
        var reading: Boolean
        val composite = beginStructure(descriptor)
        reading = true
        while (reading) {
            // The decoder returns -1 when no elements remain, and any index outside 0 to 9 raises
            // UnknownFieldException. If a key appears twice, the later value wins.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    idUser = composite.decodeLongElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    strongInfluence = composite.decodeDoubleElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    weakInfluence = composite.decodeDoubleElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    currentInfluence = composite.decodeDoubleElement(descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    // Passes the value read so far as the previous value, which is null unless
                    // level appears twice.
                    level = composite.decodeSerializableElement(descriptor, 5, levelSerializer, level)
                    seen = seen or 32
                }
                6 -> {
                    ownershipPct = composite.decodeDoubleElement(descriptor, 6)
                    seen = seen or 64
                }
                7 -> {
                    crispnessPct = composite.decodeDoubleElement(descriptor, 7)
                    seen = seen or 128
                }
                8 -> {
                    // The nullable decoder accepts an explicit null and stores it, and the element
                    // still counts as seen.
                    lastVisitAt = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), lastVisitAt)
                    seen = seen or 256
                }
                9 -> {
                    visitsCount = composite.decodeIntElement(descriptor, 9)
                    seen = seen or 512
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // every element except crispness_pct and last_visit_at is required
        if (seen and 639 != 639) {
            // 639 is 1+2+4+8+16+32+64+512, the bits of every required element. For example, input
            // lacking only name gives seen and 639 equal to 637, so this throws with the
            // descriptor naming what is missing.
            throwMissingFieldException(seen, 639, descriptor)
        }
        // The !! on name and level cannot fail here, because the mask check has already confirmed
        // that both were read.
        CellLeaderboardEntry(idUser = idUser, name = name!!, strongInfluence = strongInfluence, weakInfluence = weakInfluence, currentInfluence = currentInfluence, level = level!!, ownershipPct = ownershipPct, crispnessPct = crispnessPct, lastVisitAt = lastVisitAt, visitsCount = visitsCount)
    }


    override fun serialize(encoder: Encoder, value: CellLeaderboardEntry) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLongElement(descriptor, 0, value.idUser)
        composite.encodeStringElement(descriptor, 1, value.name)
        composite.encodeDoubleElement(descriptor, 2, value.strongInfluence)
        composite.encodeDoubleElement(descriptor, 3, value.weakInfluence)
        composite.encodeDoubleElement(descriptor, 4, value.currentInfluence)
        composite.encodeSerializableElement(descriptor, 5, levelSerializer, value.level)
        composite.encodeDoubleElement(descriptor, 6, value.ownershipPct)
        composite.run {
            // compareTo orders Doubles totally, so -0.0 and NaN count as different from 0.0 and
            // are written. Only an exact 0.0 is skipped, unless the format encodes defaults.
            if (shouldEncodeElementDefault(descriptor, 7) || value.crispnessPct.compareTo(0.0) != 0) {
                composite.encodeDoubleElement(descriptor, 7, value.crispnessPct)
            }
            // A null lastVisitAt is left out unless defaults are requested, in which case an
            // explicit null is written.
            if (shouldEncodeElementDefault(descriptor, 8) || value.lastVisitAt != null) {
                composite.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.lastVisitAt)
            }
        }
        // visits_count is written after the optional pair so that the output stays in index order.
        composite.encodeIntElement(descriptor, 9, value.visitsCount)
        composite.endStructure(descriptor)
    }
}
