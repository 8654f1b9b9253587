/*
 * Handles a game choice for a GameSyncer. Kind 0 launches a GameSyncTask for the game's id in the
 * view model scope, and any other kind reloads the owner.
 */
package app.games.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.dto.NearbyGame

class SelectionHandler(
    private val owner: GameSyncer,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val id = (value as NearbyGame).id
                // Only one request at a time.
                if (owner.loadingState.value == null) {
                    owner.viewModelScope.launch(block = GameSyncTask(owner, id, 1))
                }
            }
            else -> owner.reload()
        }
    }
}
