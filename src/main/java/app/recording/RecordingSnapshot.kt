/*
 * Immutable state of a walk being recorded, published to observers: its track points, measured
 * totals, pause reason and closing conditions.
 */
package app.recording

import tracking.PauseReason
import tracking.UploadSpan

data class RecordingSnapshot(
    val walkId: String,
    val startedAt: Long,
    val points: List<UploadSpan>,
    val areaSquareMeters: Double,
    val distanceMeters: Double,
    val steps: Int,
    val pauseReason: PauseReason?,
    val canCloseNow: Boolean,
    val meetsMinimumArea: Boolean,
    val distanceToStart: Double?,
    val gpsAccuracy: Double?,
)
