/*
 * AppRepository extensions that send a nickname change to the backend and fetch area history for a
 * nickname.
 */
package app.walk

import app.network.dto.MeResponse

internal suspend fun AppRepository.updateNicknameRemote(nickname: String): MeResponse {
    // Sent as POST with a _method field of PATCH, and the reply is decoded with the MeResponse
    // serializer.
    return backend.sendRequest(
        "POST",
        "me.php",
        mapOf(
            "_method" to "PATCH",
            "nickname" to nickname
        ),
        MeResponse.serializer()
    )
}



internal suspend fun AppRepository.fetchAreaHistoryFor(nickname: String) =
    backend.fetchAreaHistory(nickname)
