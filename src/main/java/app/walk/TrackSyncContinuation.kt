package app.walk

import androidx.room.util.performSuspending
import app.dispatch.SwitchInvoker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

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
        // The three syncs run side by side, and none waits for another.
        coroutineScope {
            launch { syncUser() }
            launch { syncZone() }
            launch { syncGames() }
        }
    }
}

internal suspend fun AppRepository.awaitSyncAgain() {
    awaitSyncJob()
}

internal suspend fun AppRepository.syncWalkDaos() {
    performSuspending(config.database, false, true, SwitchInvoker(10))
}
