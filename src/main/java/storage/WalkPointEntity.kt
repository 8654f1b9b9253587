package storage

/** A location sample belonging to a walk. */
data class WalkPointEntity(
    val walkId: String,
    val seq: Int,
    val timeMillis: Long,
    val lat: Double,
    val lng: Double,
    val accuracy: Double,
    val speed: Double,
)
