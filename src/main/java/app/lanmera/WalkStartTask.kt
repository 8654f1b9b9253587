package app.lanmera

import analytics.Analytics
import android.content.Intent
import app.recording.RecorderTask
import java.util.UUID
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import logging.AppLog
import logs.LogTree
import net.quavilin.your_territory.core.recording.RecordingService

/** Coroutine bodies run for [WalkViewModel]; [kind] selects which one. */
class WalkStartTask(
    private val viewModel: WalkViewModel,
    private val kind: Int,
) {
    /**
     * Suspends until the collected flow ends or the calling coroutine is cancelled.
     */
    suspend fun run() {
        when (kind) {
            0 -> viewModel.locationClient.locationUpdates()
                .collect(WalkFlowCollector(viewModel, 3))

            // A change in any of the three sources delivers a fresh triple to the collector.
            1 ->
                combine(
                    viewModel.repository.gamesLoaded,
                    viewModel.repository.games,
                    viewModel.settings.mapGameId,
                ) { loaded, games, gameId ->
                    Triple(loaded, games, gameId)
                }.collect(WalkFlowCollector(viewModel, 0))

            // Skips the current value; only later game changes are handled.
            2 ->
                viewModel.settings.mapGameId
                    .drop(1)
                    .collect(WalkFlowCollector(viewModel, 1))

            3 ->
                viewModel.uploader.events.collect(WalkFlowCollector(viewModel, 2))

            else -> {
                val recorder = viewModel.recorder
                // isProcessing is cleared after the request whether or not permissions were
                // granted.
                val granted = viewModel.permissions.requestCorePermissions()
                viewModel.isProcessing = false
                // Does nothing while a recording is already running.
                if (granted && !recorder.isRecording()) {
                    viewModel.recordingEnabledState.value = true
                    // A non-null walkId means a walk is still open, so its track and buffered
                    // points are kept.
                    if (recorder.walkId == null) {
                        recorder.track.reset()
                        recorder.track.points.clear()
                        val walkId = UUID.randomUUID().toString()
                        recorder.walkId = walkId
                        recorder.startedAt = System.currentTimeMillis()
                        recorder.finishedAt = null
                        // walkId, start time and cleared buffers are all set before the recorder
                        // task is launched.
                        recorder.launch(RecorderTask(recorder, walkId, 1))
                        recorder.updateStatus(null)
                        val context = recorder.context
                        // A service started this way must promote itself to the foreground soon
                        // after starting.
                        context.startForegroundService(Intent(context, RecordingService::class.java))
                        Analytics.firebase?.logEvent("walk_started", null)
                        val log = AppLog.tree
                        log.tag("Analytics")
                        LogTree.d("walk_started", "")
                        log.tag("Recording")
                        LogTree.logWalkStarted()
                    }
                }
            }
        }
    }
}
