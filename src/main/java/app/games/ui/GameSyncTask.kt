package app.games.ui

import kotlinx.coroutines.CoroutineScope

/** The game list's coroutine bodies: 0 fetches the nearby games, 1 joins the game [id]. */
class GameSyncTask(
    private val syncer: GameSyncer,
    private val id: String?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> syncer.fetchNearby()
            else -> syncer.joinById(id!!)
        }
    }
}
