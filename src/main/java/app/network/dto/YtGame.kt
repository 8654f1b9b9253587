/*
 * Describes a game: id, name, type, centre and radius, invite code, snapshot version, ownership
 * and member count, plus optional area, rank, top-player area and last-activity values. Decoding
 * enters through the secondary constructor, which checks the read bitmask and unwraps the required
 * references before calling the primary constructor.
 */
package app.network.dto

import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class YtGame(
    val id: String,
    val name: String,
    val type: NearbyGameType,
    val centerLat: Double,
    val centerLng: Double,
    val radiusM: Int,
    val inviteCode: String? = null,
    val snapshotVersion: Int,
    val dateCreate: String? = null,
    val isOwner: Boolean,
    val membersCount: Int,
    val myAreaSqM: Double? = null,
    val myRank: Int? = null,
    val topPlayerAreaSqM: Double? = null,
    val myLastActivityAt: String? = null,
) {
    // Used while decoding: seen holds one bit per element read; the nine fields without defaults
    // are required.
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen: Int, id: String?, name: String?, type: NearbyGameType?, centerLat: Double, centerLng: Double, radiusM: Int,
        inviteCode: String?, snapshotVersion: Int, dateCreate: String?, isOwner: Boolean, membersCount: Int,
        myAreaSqM: Double?, myRank: Int?, topPlayerAreaSqM: Double?, myLastActivityAt: String?,
    ) : this(
        kotlin.run {
            // 0x6BF sets bits 0 to 5, 7, 9 and 10, which are id through radiusM, snapshotVersion,
            // isOwner and membersCount. inviteCode (bit 6), dateCreate (bit 8) and bits 11 to 14
            // may be absent without failing.
            if (0x6BF != (seen and 0x6BF)) throwMissingFieldException(seen, 0x6BF, YtGameSerializer.descriptor)
            id!!
        },
        name!!, type!!, centerLat, centerLng, radiusM, inviteCode, snapshotVersion, dateCreate, isOwner, membersCount,
        myAreaSqM, myRank, topPlayerAreaSqM, myLastActivityAt,
    )

    /**
     * lazySerializers holds three entries, for element indices 0 to 2, which are id, name and
     * type.
     */
    companion object : YtGameCompanion() {
        // serializer of "type", created on first use
        val lazySerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazyOf(String.serializer()), lazyOf(String.serializer()), lazy(LazyThreadSafetyMode.PUBLICATION) { NearbyGameType.serializer() }
        )
    }
}
