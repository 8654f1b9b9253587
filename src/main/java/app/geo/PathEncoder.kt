package app.geo

import java.util.Locale
import tracking.UploadSpan

/** The upload strings of a walk (tracks.php): GeoJSON for the loop and the path, a JSON array for the raw points. */
object PathEncoder {
    private fun coord(p: UploadSpan) = String.format(Locale.US, "[%.7f,%.7f]", p.lng, p.lat)

    /** Raw points: [{"lat","lng","t","acc","spd"}...]. */
    fun encodePoints(points: List<UploadSpan>): String = points.joinToString(",", "[", "]") {
        String.format(Locale.US, "{\"lat\":%.7f,\"lng\":%.7f,\"t\":%d,\"acc\":%.1f,\"spd\":%.2f}",
            it.lat, it.lng, it.timeMillis, it.accuracy, it.speed)
    }

    /** The route as a GeoJSON LineString. */
    fun encodePath(points: List<UploadSpan>): String =
        points.joinToString(",", "{\"type\":\"LineString\",\"coordinates\":[", "]}") { coord(it) }

    /** The route closed back to its start as a GeoJSON MultiPolygon with one ring. */
    fun encodeLoopPolygon(points: List<UploadSpan>): String {
        val ring = if (points.isNotEmpty() && points.first().toLatLng() != points.last().toLatLng()) points + points.first() else points
        return ring.joinToString(",", "{\"type\":\"MultiPolygon\",\"coordinates\":[[[", "]]]}") { coord(it) }
    }
}
