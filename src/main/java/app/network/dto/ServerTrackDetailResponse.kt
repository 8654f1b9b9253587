package app.network.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ServerTrackDetailResponse(val code: Int, val track: ServerTrackDetail) {
    /**
     * Besides serializer(), extension functions can be declared on ServerTrackDetailResponse.Companion.
     */
    companion object {
        fun serializer(): KSerializer<ServerTrackDetailResponse> = ServerTrackDetailResponseSerializer
    }
}
