package app.recording

import tracking.UploadSpan

// Результат обработки принятой точки.
data class Accepted(val point: UploadSpan, val resumed: Boolean) : PointResult
