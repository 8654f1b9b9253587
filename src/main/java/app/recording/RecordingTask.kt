package app.recording

import kotlinx.coroutines.delay
import net.quavilin.your_territory.core.recording.RecordingService

/** The coroutine bodies that [RecordingService] launches, picked by [kind]. */
class RecordingTask(private val kind: Int, private val service: RecordingService) {
    suspend fun run() {
        when (kind) {
            // Hands every snapshot change to the service; collecting a StateFlow never returns.
            0 -> service.recorder.state.collect { snapshot -> service.onSnapshot(snapshot) }
            // Refreshes the service with the current snapshot once a second.
            1 -> {
                while (true) {
                    // The delay comes first, so the first refresh happens one second after launch;
                    // a null snapshot skips that tick.
                    delay(1000L)
                    val snapshot = service.recorder.state.value
                    if (snapshot != null) service.updateNotification(snapshot)
                }
            }
            // Restores the walk; the service is told when that failed.
            else -> {
                val finished = service.recorder.restoreSession()
                // The ensuring flag is cleared whether or not the restore succeeded, and before the
                // failure handler runs.
                service.isEnsuring = false
                if (!finished) {
                    service.onFinishFailed()
                }
            }
        }
    }
}
