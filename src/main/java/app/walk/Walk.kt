package app.walk

/**
 * Only rejectionReason, serverTrackId and polygons may be null.
 */
data class Walk(
    val id: String,
    val capturedAt: Long,
    val areaSquareMeters: Double,
    val distanceMeters: Double,
    val stepsCount: Int,
    val isClosed: Boolean,
    val status: String,
    val rejectionReason: String?,
    val serverTrackId: String?,
    val affectedGameNames: List<*>,
    val polygons: List<*>?
)
