/*
 * Encodes coordinates as polyline text: each latitude and longitude is scaled by 1e5 and rounded,
 * written as the change from the previous point, then packed into characters by encodeValue.
 */
package geo

import kotlin.math.roundToLong

/** Google's encoded polyline format (precision 1e-5). */
object Polyline {
    fun encode(points: List<LatLng>): String {
        val out = StringBuilder()
        var lastLat = 0L
        var lastLng = 0L
        for (p in points) {
            val lat = (p.lat * 1e5).roundToLong()
            val lng = (p.lng * 1e5).roundToLong()
            encodeValue(lat - lastLat, out)
            encodeValue(lng - lastLng, out)
            lastLat = lat
            lastLng = lng
        }
        return out.toString()
    }

    private fun encodeValue(value: Long, out: StringBuilder) {
        // Zigzag sign folding moves the sign into the low bit, so -1 becomes 1 and 1 becomes 2.
        var v = if (value < 0) (value shl 1).inv() else value shl 1
        while (v >= 0x20) {
            out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
            v = v shr 5
        }
        out.append((v + 63).toInt().toChar())
    }
}
