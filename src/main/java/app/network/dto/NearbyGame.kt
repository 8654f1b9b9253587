/*
 * Describes one game near a location: its identity and type, its zone centre and radius, its
 * member count, its distances, and the caller's membership flags. NearbyGameSerializer converts
 * it. The companion array holds one lazy entry, at index 2 for the type element, and null for the
 * other eleven properties.
 */
package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = NearbyGameSerializer::class)
data class NearbyGame(
    val id: String,
    val name: String,
    val type: NearbyGameType,
    val centerLat: Double,
    val centerLng: Double,
    val radiusM: Int,
    val inviteCode: String? = null,
    val membersCount: Int,
    val distanceM: Double,
    val distanceToZoneM: Double? = null,
    val isMember: Boolean,
    val isOwner: Boolean
) {
    companion object : NearbyGameCompanion() {
        // serializer of "type", created on first use
        val `$childSerializers`: Array<Lazy<KSerializer<NearbyGameType>>?> = arrayOf(
            null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { NearbyGameType.serializer() }, null, null, null, null,
            null, null, null, null, null
        )
    }
}
