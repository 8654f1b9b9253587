/*
 * Runs one of six suspend bodies for a PeriodViewModel, picked by variant, mostly delegating to
 * its repository or to PeriodSyncTask and setting its loading and refreshing flags around that
 * work.
 */
package app.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Suspend bodies run on behalf of a [PeriodViewModel], chosen by [variant]. */
internal class FlowRunner(
    val owner: PeriodViewModel,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    /** The shape PlaybackSuspendLambda builds it in (a suspend lambda's completion, null until started). */
    constructor(owner: PeriodViewModel, completion: Any?, variant: Int) : this(owner, variant)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> owner.repository.loadAreaHistory()
            1 -> owner.repository.awaitSync()
            2 -> {
                // coroutineScope waits for every child PeriodSyncTask starts, so loadingState
                // turns true only after the whole sync finishes.
                coroutineScope(PeriodSyncTask(owner, 0))
                owner.loadingState.value = true
            }
            3 -> owner.repository.loadAreaHistory()
            4 -> owner.repository.awaitSync()
            else -> {
                owner.refreshingState.value = true
                // Mode ordinal 0 runs the sync task; ordinal 1 reloads games, then queues and
                // expands the effective selected id when one is found.
                when ((owner.viewModeState.value as FlowSource).ordinal) {
                    0 -> coroutineScope(PeriodSyncTask(owner, 1))
                    1 -> {
                        owner.repository.loadGames()
                        val next = PeriodViewModel.effectiveId2(
                            owner.settings.selectedId.value as String,
                            owner.repository.gameIds.value,
                        )
                        if (next != null) {
                            owner.pendingIds.add(next)
                            owner.expandItem(next)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                owner.refreshingState.value = false
            }
        }
    }
}
