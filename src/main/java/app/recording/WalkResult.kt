package app.recording

import tracking.UploadSpan

/** Outcome of finishing a walk: why it can't end yet, or the [Completed] route to save. */
sealed interface WalkResult

data object NoActiveWalk : WalkResult

/** A loop whose end is [distanceMeters] from its start (over 50 m). */
data class EndTooFarFromStart(val distanceMeters: Double) : WalkResult

/** A loop enclosing under 100 m². */
data class AreaTooSmall(val areaSquareMeters: Double) : WalkResult

/** An open route under 100 m. */
data class RouteTooShort(val distanceMeters: Double) : WalkResult

data class Completed(val points: List<UploadSpan>, val area: Double, val distance: Double, val closed: Boolean) : WalkResult
