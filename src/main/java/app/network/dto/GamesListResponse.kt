package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/**
 * games is element 1. Its list serializer applies GameMemberSerializer to every entry.
 */
data class GamesListResponse(
    val code: Int,
    val games: List<YtGame>
) {
    companion object : GamesListResponseCompanion() {
        // Serializers built on first use, by element index; null where the serializer is built inline.
        val `$childSerializers`: Array<Lazy<KSerializer<List<YtGame>>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(YtGameSerializer) }
        )
    }
}
