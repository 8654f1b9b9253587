package app.recording

import tracking.PauseReason

// Отклонённая точка: причина отклонения и признак смены категории.
data class Rejected(val reason: PauseReason, val categoryChanged: Boolean) : PointResult
