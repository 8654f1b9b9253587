package tracking

import geo.LatLng

/** One accepted fix of a walk: position, fix time, accuracy (m) and speed (m/s). */
data class UploadSpan(
    val lat: Double,
    val lng: Double,
    val timeMillis: Long,
    val accuracy: Double,
    val speed: Double,
) {
    fun toLatLng(): LatLng = LatLng(lat, lng)
}
