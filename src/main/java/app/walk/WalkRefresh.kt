package app.walk

import app.dispatch.SwitchInvoker

internal suspend fun WalkRepository.refreshCase0() {
    ng.e_2.F(localDataSource.database, SwitchInvoker(18), false, true)
}

internal suspend fun WalkRepository.refreshCase1() {
    // Sequential calls, so case 14 starts only after case 13 returns.
    ng.e_2.F(localDataSource.database, SwitchInvoker(13), false, true)
    ng.e_2.F(localDataSource.database, SwitchInvoker(14), false, true)
}
