/*
 * Maps CellMyStats to six snake_case keys, with the cell level going through CellOwner's
 * serializer. Decoding builds the object from the four required values, then copies in
 * crispness_pct and last_visit_at only where the input held them, so absent keys keep the
 * constructor defaults; encoding writes all six in index order.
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
 * Reads and writes CellMyStats under its snake_case keys. Required: current_influence, level, ownership_pct, visits_count; crispness_pct, last_visit_at may be absent and keep the default.
 */
object MyStatsSerializer : KSerializer<CellMyStats> {
    /**
     * Index i matches descriptor element i and mask bit 1 shl i, so the order here cannot change
     * alone. crispness_pct uses a non-null Double serializer, unlike last_visit_at, whose
     * serializer accepts null.
     */
    private val children: Array<KSerializer<*>> = arrayOf(Double.serializer(), CellOwner.serializer(), Double.serializer(), Double.serializer(), Int.serializer(), String.serializer().nullable)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("net.quavilin.your_territory.core.network.dto.CellMyStats") {
        element("current_influence", children[0].descriptor, isOptional = false)
        element("level", children[1].descriptor, isOptional = false)
        element("ownership_pct", children[2].descriptor, isOptional = false)
        element("crispness_pct", children[3].descriptor, isOptional = true)
        element("visits_count", children[4].descriptor, isOptional = false)
        element("last_visit_at", children[5].descriptor, isOptional = true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CellMyStats = decoder.decodeStructure(descriptor) {
        // 0x17 is 0b10111, bits 0, 1, 2 and 4: current_influence, level, ownership_pct and
        // visits_count; bit 3 (crispness_pct) and bit 5 (last_visit_at) are left out because those
        // keys are optional.
        val (values, seen) = decodeElements(descriptor, children, 0x17)
        // Example: a reply with last_visit_at but no crispness_pct gives seen = 0x37, so bit 0x20
        // brings in the decoded string while crispnessPct keeps its default.
        CellMyStats(
            currentInfluence = values[0] as Double,
            level = values[1] as CellOwner,
            ownershipPct = values[2] as Double,
            visitsCount = values[4] as Int,
        ).let { decoded ->
            decoded.copy(
                crispnessPct = if ((seen and 0x8) != 0) values[3] as Double else decoded.crispnessPct,
                lastVisitAt = if ((seen and 0x20) != 0) values[5] as String? else decoded.lastVisitAt,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: CellMyStats) = encoder.encodeStructure(descriptor) {
        encodeNullableSerializableElement(descriptor, 0, children[0] as KSerializer<Any?>, value.currentInfluence)
        encodeNullableSerializableElement(descriptor, 1, children[1] as KSerializer<Any?>, value.level)
        encodeNullableSerializableElement(descriptor, 2, children[2] as KSerializer<Any?>, value.ownershipPct)
        encodeNullableSerializableElement(descriptor, 3, children[3] as KSerializer<Any?>, value.crispnessPct)
        encodeNullableSerializableElement(descriptor, 4, children[4] as KSerializer<Any?>, value.visitsCount)
        encodeNullableSerializableElement(descriptor, 5, children[5] as KSerializer<Any?>, value.lastVisitAt)
    }
}
