/*
 * Collects flow values for the owning view model: kind 0 finds the game matching its id in an
 * emitted list, publishes it and ends preview mode, while any other kind reloads the game when an
 * uploaded track names that id.
 */
package app.game.flow

import app.network.dto.YtGame as GameDetails
import app.walk.TrackUploaded
import kotlinx.coroutines.flow.FlowCollector

class ItemRemovalHandler(val owner: GameDetailViewModel, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val games = value as List<*>
                // With no match or an empty list nothing changes, and preview mode stays as it
                // was.
                val found = games.firstOrNull { (it as GameDetails).id == owner.gameId } as GameDetails?
                if (found != null) {
                    val detail = owner.gameDetail
                    val isPreview = owner.previewMode
                    detail.value = found
                    if (isPreview.value) isPreview.value = false
                }
            }
            else -> {
                val trackDone = value as TrackUploaded
                val ids = trackDone.gameIds
                if (ids.contains(owner.gameId)) owner.loadGame()
            }
        }
    }
}
