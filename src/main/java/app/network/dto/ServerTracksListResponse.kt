/*
 * Holds one page of tracks, a has-more flag and an optional cursor, encoded by
 * ServerTracksListResponseSerializer.
 */
package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = ServerTracksListResponseSerializer::class)
data class ServerTracksListResponse(
    val code: Int,
    val tracks: List<ServerTrackMeta>,
    val hasMore: Boolean,
    val nextCursor: String? = null,
) {
    /**
     * Only index 1, the list, needs a nested serializer; PUBLICATION mode lets concurrent callers
     * race, but all of them then read the first value stored.
     */
    companion object : ServerTracksListResponseCompanion() {
        // Lazily created element serializers, indexed like the descriptor's elements
        internal val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ServerTrackMeta.serializer()) },
            null,
            null,
        )
    }
}
