package app.games.ui

import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineScopes
import app.network.dto.NearbyGame

class SelectionHandler(
    private val owner: GameListViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects value to be a NearbyGame, and the cast throws for anything else.
                val id = (value as NearbyGame).id
                // Only one request at a time.
                if (owner.loadingState.value == null) {
                    CoroutineScopes.launch(
                        owner.viewModelScope,
                        null,
                        GameSyncer(owner, id, null, 1),
                        3
                    )
                }
            }
            else -> owner.reload()
        }
    }
}
