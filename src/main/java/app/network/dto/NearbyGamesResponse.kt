package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/**
 * games is element 1. Its list serializer applies GameMemberSerializer to every entry.
 */
data class NearbyGamesResponse(
    val code: Int,
    val games: List<NearbyGame>
) {
    companion object : NearbyGamesResponseCompanion() {
        // Serializers built on first use, by element index; null where the serializer is built inline.
        val `$childSerializers`: Array<Lazy<KSerializer<List<NearbyGame>>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(NearbyGameSerializer) }
        )
    }
}
