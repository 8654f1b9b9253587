package app.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ServerTrackDetailResponse(val code: Int, val track: ServerTrackDetail) {
    /**
     * The empty companion object lets extension functions be declared on
     * ServerTrackDetailResponse.Companion.
     */
    companion object
}
