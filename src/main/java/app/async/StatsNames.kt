package app.async

import app.settings.PreferenceStore
import app.walk.AppRepository
import kotlinx.coroutines.CoroutineScope

// The names that the first commit's stats bodies (FlowRunner, PlaybackSuspendLambda) use for the built classes.

/** The chart mode (ChartMode.Personal / Games by ordinal). */
typealias FlowSource = ChartMode

/** Joins the repository's running sync of the player and the zone, or starts one. */
internal suspend fun AppRepository.awaitSync() = awaitSyncJob()

/** The games list, whose ids [PeriodViewModel.effectiveId2] picks from. */
internal val AppRepository.gameIds get() = games

/** The stats screen's stored game id, read as a string ("" while none was chosen). */
internal val PreferenceStore.selectedId get() = StoredGameId(this)

internal class StoredGameId(private val store: PreferenceStore) {
    val value: String get() = store.statsGameId.value ?: ""
}

/** The sync step of a load (kind 0) or a pull to refresh (kind 1): PlaybackSuspendLambda, started by coroutineScope. */
@Suppress("UNCHECKED_CAST")
internal fun PeriodSyncTask(owner: PeriodViewModel, kind: Int) =
    PlaybackSuspendLambda(owner, null, kind) as suspend CoroutineScope.() -> Unit
