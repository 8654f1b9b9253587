package app.walk

import androidx.room.util.performSuspending
import app.async.BackgroundAction
import app.dispatch.SwitchInvoker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun AppRepository.syncInitialData() {
    // The authorized check comes before loadInitialData is called.
    authState.derivedFlag.first { it }  // syncInitialData
    loadInitialData()
}

internal suspend fun AppRepository.syncUser() {
    loadUser()
}


internal suspend fun AppRepository.syncZone() {
    loadZone()
}

internal suspend fun AppRepository.syncGames() {
    loadGames()
}

internal suspend fun AppRepository.awaitSync() {
    awaitSyncJob()
}

internal suspend fun AppRepository.refresh() {
    // The cast throws if the authorized value is null or not a Boolean.
    val authorized = authState.derivedFlag.value as Boolean
    if (authorized) {
        // The time is recorded only when authorized, before the action is handed off.
        lastRefreshTime = System.currentTimeMillis()
        // The three syncs run side by side (BackgroundAction kind 6, which takes the repository as its captured value).
        coroutineScope { BackgroundAction(this@refresh, 6).invoke(this) }
    }
}

internal suspend fun AppRepository.awaitSyncAgain() {
    awaitSyncJob()
}

internal suspend fun AppRepository.syncWalkDaos() {
    performSuspending(config.database, false, true, SwitchInvoker(10))
}

/** One of the syncs that [refresh] runs side by side (BackgroundAction kind 6): 1 the user, 2 the zone, 3 the games. */
class TrackSyncContinuation(val repository: AppRepository, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> repository.syncUser()
            2 -> repository.syncZone()
            else -> repository.syncGames()
        }
    }
}
