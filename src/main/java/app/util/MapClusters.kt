/*
 * Picks a map viewport around one group of point lists. pickClusterBounds buckets each list by its
 * first point into a grid of 0.7-degree cells and sums each cell's points and polygon area. It
 * then takes the cell whose mean point lies nearest the given location by clusterDistance, or,
 * with no location, the cell of largest total area. The result is a padded box around that cell's
 * points.
 */
package app.util

import geo.GeoBox as GeoBounds
import geo.LatLng as GeoPoint
import geo.PointCluster
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

// Moved out of AppUtils.kt (a merged utility class that stays out of the build), with its R8-named stdlib calls
// (firstOrNull, addAll, flatten) written out: the home map's framing (app/home/OverlayUpdater) calls these as
// AppUtils.pickClusterBounds.
object MapClusters {
    fun pickClusterBounds(pointSets: ArrayList<List<GeoPoint>>, here: GeoPoint?): GeoBounds? {
        val cells = LinkedHashMap<Int, PointCluster>()
        for (pts in pointSets) {
            val first = pts.firstOrNull() ?: continue
            // Bands start at zero: latitude 10.0 gives floor(100 / 0.7) = 142. Longitude bands
            // reach at most 514, so latBand * 1000 + lngBand never collides.
            val latBand = floor((first.lat + 90) / 0.7).toInt()
            val lngBand = floor((first.lng + 180.0) / 0.7).toInt()
            val cluster = cells.getOrPut(latBand * 1000 + lngBand) { PointCluster() }
            cluster.points.addAll(pts)
            val previousArea = cluster.area
            // Shoelace area of the polygon, in square metres.
            var area = 0.0
            if (pts.size >= 3) {
                // Metres per degree of longitude at the first point's latitude, with 111320 metres
                // per degree of latitude.
                val mLon = cos(pts[0].lat * 3.141592653589793 / 180.0) * 111320.0
                for (k in 0 until pts.size) {
                    val current = pts[k]
                    val next = pts[(k + 1) % pts.size]
                    area = next.lat * 111320.0 * (current.lng * mLon) - current.lat * 111320.0 * (next.lng * mLon) + area
                }
                area = abs(area) / 2
            }
            cluster.area = previousArea + area
        }
        val selected: List<GeoPoint> = run {
            // Empty only when every list was empty, so the flatten is empty too and the method
            // returns null below.
            if (cells.isEmpty()) {
                return@run pointSets.flatten()
            }
            if (here != null) {
                val cosLat = cos(here.lat * 3.141592653589793 / 180)
                val nearest = cells.values.minByOrNull { clusterDistance(it.points, here, cosLat) }
                if (nearest != null) {
                    return@run nearest.points
                }
            }
            cells.values.maxByOrNull { it.area }?.points ?: pointSets.flatten()
        }
        if (selected.isEmpty()) {
            return null
        }
        var minLat = 90.0
        var maxLat = -90.0
        var minLng = 180.0
        var maxLng = -180.0
        for (point in selected) {
            minLat = min(minLat, point.lat)
            maxLat = max(maxLat, point.lat)
            minLng = min(minLng, point.lng)
            maxLng = max(maxLng, point.lng)
        }
        val centerLat = (minLat + maxLat) / 2
        val centerLng = (minLng + maxLng) / 2
        // The span is widened by 1.45 with a 0.012-degree floor: a span of 0.1 gives a half-size
        // of 0.0725, and a single point gives 0.006.
        val halfLat = max((maxLat - minLat) * 1.45, 0.012) / 2
        val halfLng = max((maxLng - minLng) * 1.45, 0.012) / 2
        return GeoBounds(centerLat + halfLat, centerLat - halfLat, centerLng + halfLng, centerLng - halfLng)
    }

    /**
     * Gives the squared degree distance, used only to rank clusters; an empty list scores
     * Double.MAX_VALUE, so any non-empty cluster ranks ahead of it.
     */
    fun clusterDistance(pts: List<GeoPoint>, ref: GeoPoint, lngScale: Double): Double {
        if (pts.isEmpty()) {
            return Double.MAX_VALUE
        }
        var latSum = 0.0
        for (point in pts) {
            latSum += point.lat
        }
        val meanLat = latSum / pts.size
        var lngSum = 0.0
        for (point in pts) {
            lngSum += point.lng
        }
        val meanLng = lngSum / pts.size
        val dLat = meanLat - ref.lat
        val dLng = (meanLng - ref.lng) * lngScale
        return dLng * dLng + dLat * dLat
    }
}
