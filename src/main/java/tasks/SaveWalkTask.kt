package tasks

import app.recording.TrackingSession
import storage.WalkEntity
import storage.WalkPointEntity

/**
 * Saves a finished walk as [walk] (status pending) with [points] in place of the points recorded
 * so far, then starts the uploader.
 */
class SaveWalkTask(
    private val recorder: TrackingSession,
    private val walkId: String,
    private val points: List<WalkPointEntity>,
    private val walk: WalkEntity,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val store = recorder.store
        store.insertWalk(walk)
        store.deleteWalkData(walkId)
        store.upsertPoints(points)
        recorder.uploader.startUploads()
    }
}
