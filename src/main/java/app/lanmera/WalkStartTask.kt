/*
 * Runs one of several coroutine bodies for WalkViewModel, chosen by an integer kind. Kinds 0 to 3
 * each collect one flow and pass every value to a WalkEventHandler of a differently numbered kind.
 * Any other kind requests permissions and starts a new walk recording. The view model launches
 * kinds 1 to 3 in its init block and kind 4 from its start button.
 */
package app.lanmera

import app.analytics.FirebaseHolder
import android.content.Intent
import app.recording.RecorderTask
import java.util.UUID
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import timber.log.Timber
import net.quavilin.your_territory.core.recording.RecordingService

/** Coroutine bodies run for [WalkViewModel]; [kind] selects which one. */
class WalkStartTask(
    private val viewModel: WalkViewModel,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            // Location fixes go to handler kind 3, not handler kind 0.
            0 -> viewModel.locationClient.locationUpdates()
                .collect(WalkEventHandler(viewModel, 3))

            // A change in any of the three sources tells the collector whether the chosen game is
            // gone from the loaded games.
            1 ->
                combine(
                    viewModel.repository.gamesLoaded,
                    viewModel.repository.games,
                    viewModel.settings.mapGameId,
                ) { loaded, games, gameId ->
                    loaded && gameId != null && games.none { it.id == gameId }
                }.collect(WalkEventHandler(viewModel, 0))

            // Skips the current value; only later game changes are handled.
            2 ->
                viewModel.settings.mapGameId
                    .drop(1)
                    .collect(WalkEventHandler(viewModel, 1))

            // Upload events go to handler kind 2.
            3 ->
                viewModel.uploader.events.collect(WalkEventHandler(viewModel, 2))

            else -> {
                val recorder = viewModel.recorder
                // This suspends until the permission request resolves. isProcessing is then
                // cleared, so the start button works again whether or not access was granted.
                val granted = viewModel.permissions.requestCorePermissions()
                viewModel.isProcessing = false
                if (granted && !recorder.isRecording()) {
                    viewModel.recordingEnabledState.value = true
                    // A non-null walkId means a walk already exists, so the track, id, timestamps
                    // and recorder task are set up only when there is none.
                    if (recorder.walkId == null) {
                        recorder.track.reset()
                        recorder.track.points.clear()
                        val walkId = UUID.randomUUID().toString()
                        recorder.walkId = walkId
                        // finishWalk later subtracts this from the current time to get
                        // duration_sec.
                        recorder.startedAt = System.currentTimeMillis()
                        recorder.finishedAt = null
                        recorder.launch(RecorderTask(recorder, walkId, 1))
                        recorder.updateStatus(null)
                        val context = recorder.context
                        // This starts the recording service; finishWalk stops the same service.
                        context.startForegroundService(Intent(context, RecordingService::class.java))
                        FirebaseHolder.analytics?.logEvent("walk_started", null)
                        Timber.tag("Analytics").d("walk_started")
                        Timber.tag("Recording").i("walk started")
                    }
                }
            }
        }
    }
}
