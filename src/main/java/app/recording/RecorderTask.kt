package app.recording

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.WalkEntity

/**
 * Database work for the walk [walkId], run through [TrackingSession.launch]. Kind 1 creates the
 * walk's `recording` row and starts tracking; kind 0 deletes a discarded walk with its points.
 */
class RecorderTask(
    private val recorder: TrackingSession,
    private val walkId: String,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val store = recorder.store
        when (kind) {
            0 -> {
                store.deleteWalkData(walkId)
                store.deleteById(walkId)
            }
            else -> {
                store.insertWalk(
                    WalkEntity(
                        id = walkId,
                        capturedAt = recorder.startedAt,
                        areaSquareMeters = 0.0,
                        distanceMeters = 0.0,
                        stepsCount = 0,
                        status = "recording",
                    )
                )
                // Sensors and location callbacks are registered from the main thread.
                withContext(Dispatchers.Main.immediate) { recorder.startTracking(0) }
            }
        }
    }
}
