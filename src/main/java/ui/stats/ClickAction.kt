package ui.stats

import app.network.dto.YtGame
import kotlinx.coroutines.launch
import app.territories.ui.WalkUploadViewModel
import walk.Walk

/**
 * Kinds 0 and 1 expect a callback target with a YtGame argument. Every other kind expects a
 * WalkUploadViewModel with a Walk. Any other pairing fails its cast and throws.
 */
class ClickAction(val kind: Int, val target: Any, val argument: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 1 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Any?) -> Unit
                // The callback gets only the game id, not the whole YtGame.
                callback.invoke((argument as YtGame).id)
            }
            else -> {
                // target is the view model, argument the walk whose id is pushed
                val pushVm = target as WalkUploadViewModel
                val withWalks = argument as Walk
                val walkId = withWalks.id
                val uploader = pushVm.uploader
                // Launched in the uploader's scope, so invoke returns without waiting for the push
                // to finish.
                uploader.scope.launch {
                    uploader.pushNow(walkId)
                }
            }
        }
    }
}
