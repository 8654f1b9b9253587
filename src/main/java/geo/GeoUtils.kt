package geo

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import tracking.UploadSpan

/** Track geometry on the WGS84 sphere: distance, enclosed area and simplification. */
object GeoUtils {
    const val EARTH_RADIUS_M = 6_371_008.8

    /** Great-circle (haversine) distance in metres. */
    fun distanceMeters(a: LatLng, b: LatLng): Double {
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLng = Math.toRadians(b.lng - a.lng)
        val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * EARTH_RADIUS_M * asin(sqrt(h.coerceIn(0.0, 1.0)))
    }

    /** Area in m² of the ring through [points] (closed implicitly), by the shoelace formula on a local plane. */
    fun area(points: List<UploadSpan>): Double {
        if (points.size < 3) return 0.0
        val lat0 = Math.toRadians(points.sumOf { it.lat } / points.size)
        val kx = EARTH_RADIUS_M * cos(lat0) * PI / 180
        val ky = EARTH_RADIUS_M * PI / 180
        var sum = 0.0
        for (i in points.indices) {
            val p = points[i]
            val q = points[(i + 1) % points.size]
            sum += (p.lng * kx) * (q.lat * ky) - (q.lng * kx) * (p.lat * ky)
        }
        return abs(sum) / 2
    }

    /** Douglas–Peucker simplification with [toleranceM] metres; the end points always stay. */
    fun simplify(points: List<UploadSpan>, toleranceM: Double = 3.0): List<UploadSpan> {
        if (points.size < 3) return points.toList()
        val keep = BooleanArray(points.size)
        keep[0] = true
        keep[points.size - 1] = true
        val stack = ArrayDeque<Pair<Int, Int>>()
        stack.addLast(0 to points.size - 1)
        while (stack.isNotEmpty()) {
            val (from, to) = stack.removeLast()
            var worst = -1
            var worstDist = toleranceM
            for (i in from + 1 until to) {
                val d = offsetMeters(points[i], points[from], points[to])
                if (d > worstDist) {
                    worst = i
                    worstDist = d
                }
            }
            if (worst >= 0) {
                keep[worst] = true
                stack.addLast(from to worst)
                stack.addLast(worst to to)
            }
        }
        return points.filterIndexed { i, _ -> keep[i] }
    }

    /** Distance in metres from [p] to the segment [a]–[b], on a local plane around [a]. */
    private fun offsetMeters(p: UploadSpan, a: UploadSpan, b: UploadSpan): Double {
        val kx = EARTH_RADIUS_M * cos(Math.toRadians(a.lat)) * PI / 180
        val ky = EARTH_RADIUS_M * PI / 180
        val bx = (b.lng - a.lng) * kx
        val by = (b.lat - a.lat) * ky
        val px = (p.lng - a.lng) * kx
        val py = (p.lat - a.lat) * ky
        val len2 = bx * bx + by * by
        val t = if (len2 == 0.0) 0.0 else ((px * bx + py * by) / len2).coerceIn(0.0, 1.0)
        val dx = px - t * bx
        val dy = py - t * by
        return sqrt(dx * dx + dy * dy)
    }
}
