package app.push

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Hands the game id of an opened push from MainActivity to the root content, which navigates
 * to it and then calls [consume].
 */
class PushRouter {
    val pendingGameId = MutableStateFlow<String?>(null)

    fun consume() {
        pendingGameId.value = null
    }
}
