/*
 * Refresh steps that run SwitchInvoker bodies through Room's performSuspending on the walk
 * database. Case 1 runs two such steps in order.
 */
package app.walk

import androidx.room.util.performSuspending
import app.dispatch.SwitchInvoker

internal suspend fun WalkRepository.refreshCase0() {
    performSuspending(localDataSource.database, false, true, SwitchInvoker(18))
}

internal suspend fun WalkRepository.refreshCase1() {
    performSuspending(localDataSource.database, false, true, SwitchInvoker(13))
    performSuspending(localDataSource.database, false, true, SwitchInvoker(14))
}
