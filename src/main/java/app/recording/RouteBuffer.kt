package app.recording

import tracking.PauseReason
import tracking.UploadSpan

// Буфер точек маршрута и накопленных метрик записи.
class RouteBuffer {
    val points = ArrayList<UploadSpan>()
    var distance: Double = 0.0
    var area: Double = 0.0
    var pauseReason: PauseReason? = null

    var rejectedPoints: Int = 0
        private set

    /**
     * Only pauseReason and the counter change here. After reset, previousCategory is null, so
     * categoryChanged is true.
     */
    fun pause(pt: PauseReason): Rejected {
        val previous = pauseReason
        val previousCategory = previous?.key
        pauseReason = pt
        rejectedPoints++
        return Rejected(pt, previousCategory != pt.key)
    }

    fun reset() {
        points.clear()
        distance = 0.0
        area = 0.0
        pauseReason = null
        rejectedPoints = 0
    }
}
