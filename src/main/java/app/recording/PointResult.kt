package app.recording

/** What the point filter did with a fix: [Accepted], [Rejected] (paused) or [PointTooClose]. */
sealed interface PointResult

/** A step under 3 m: dropped without touching the track. */
data object PointTooClose : PointResult
