package app.walk

import app.async.BackgroundAction
import app.dispatch.SwitchInvoker

internal suspend fun AppRepository.syncInitialData() {
    // The authorized check comes before loadInitialData is called.
    ee.s0_2.k(authState.authorized, FlowCondition(2, null))  // syncInitialData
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

internal suspend fun AppRepository.refreshIfAuthorized() {
    // The cast throws if the authorized value is null or not a Boolean.
    val authorized = authState.authorized.a.value as Boolean
    if (authorized) {
        // The time is recorded only when authorized, before the action is handed off.
        lastRefreshTime = System.currentTimeMillis()
        be.g0_2.i(BackgroundAction(this, null, 6))
    }
}

internal suspend fun AppRepository.awaitSyncAgain() {
    awaitSyncJob()
}

internal suspend fun AppRepository.syncWalkDaos() {
    ng.e_2.F(config.database, SwitchInvoker(10), false, true)
}
