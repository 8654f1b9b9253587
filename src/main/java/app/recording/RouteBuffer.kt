package app.recording

import tracking.UploadSpan

// Буфер точек маршрута и накопленных метрик записи.
class RouteBuffer {
    val points = ArrayList<UploadSpan>()
    var totalDistance: Double = 0.0
    var maxSpeed: Double = 0.0
    var lastPoint: RoutePoint? = null

    private var pointCount: Int = 0

    /**
     * Only lastPoint and the counter change here. After reset, previousCategory is null, so
     * categoryChanged is true unless pt.category() is also null.
     */
    fun addPoint(pt: RoutePoint): Rejected {
        val previous = lastPoint
        val previousCategory = previous?.category()
        lastPoint = pt
        pointCount++
        return Rejected(pt, previousCategory != pt.category())
    }

    fun reset() {
        points.clear()
        totalDistance = 0.0
        maxSpeed = 0.0
        lastPoint = null
        pointCount = 0
    }
}
