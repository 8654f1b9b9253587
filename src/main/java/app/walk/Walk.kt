/*
 * Immutable record of one walk: its measurements, status, optional rejection reason and server
 * track id, and nullable polygon rings.
 */
package app.walk

import geo.LatLng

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
    val affectedGameNames: List<String>,
    val polygons: List<List<LatLng>>?
)
