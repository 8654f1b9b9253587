/*
 * Checks the geometry and formatting helpers using points built on a 10-metre grid. GeoUtils
 * covers distance, area and path simplifying. Polyline and PathEncoder produce the text forms of
 * paths. Measures, AreaFormat and AccuracyLevel produce what is shown to the user.
 */
package geo

import app.geo.PathEncoder
import area.AreaFormat
import measure.Measures
import org.junit.Assert.assertEquals
import org.junit.Test
import tracking.UploadSpan

class GeoRulesTest {
    // 10 m north/east steps at 55.75° N.
    private val dLat = 10.0 / 111_195.0
    private val dLng = dLat / Math.cos(Math.toRadians(55.75))
    /**
     * pt(n, e) lies n times 10 m north and e times 10 m east of 55.75, 37.6, so the square below
     * is 10 m by 10 m, or 100 m².
     */
    private fun pt(n: Double, e: Double) = UploadSpan(55.75 + n * dLat, 37.6 + e * dLng, 0L, 5.0, 1.0)

    @Test fun distanceAreaAndSimplify() {
        assertEquals(111_195.0, GeoUtils.distanceMeters(LatLng(0.0, 0.0), LatLng(1.0, 0.0)), 1.0)
        val square = listOf(pt(0.0, 0.0), pt(0.0, 1.0), pt(1.0, 1.0), pt(1.0, 0.0))
        assertEquals(100.0, GeoUtils.area(square), 0.5)
        assertEquals(0.0, GeoUtils.area(square.take(2)), 0.0)
        // A straight line with a 1 m wobble keeps only its ends; a 5 m bend stays.
        val line = listOf(pt(0.0, 0.0), pt(0.1, 1.0), pt(0.0, 2.0), pt(0.0, 3.0))
        assertEquals(listOf(line.first(), line.last()), GeoUtils.simplify(line))
        val bent = listOf(pt(0.0, 0.0), pt(0.5, 1.0), pt(0.0, 2.0))
        assertEquals(bent, GeoUtils.simplify(bent))
    }

    @Test fun encoders() {
        // Google's reference vector.
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@",
            Polyline.encode(listOf(LatLng(38.5, -120.2), LatLng(40.7, -120.95), LatLng(43.252, -126.453))))
        val pts = listOf(UploadSpan(1.0, 2.0, 7L, 3.0, 0.5), UploadSpan(1.5, 2.5, 8L, 3.0, 0.5))
        // Coordinates come out longitude first with seven decimals, the order GeoJSON uses.
        assertEquals("{\"type\":\"LineString\",\"coordinates\":[[2.0000000,1.0000000],[2.5000000,1.5000000]]}",
            PathEncoder.encodePath(pts))
        // The loop is closed back to its first point.
        assertEquals("{\"type\":\"MultiPolygon\",\"coordinates\":[[[[2.0000000,1.0000000],[2.5000000,1.5000000],[2.0000000,1.0000000]]]]}",
            PathEncoder.encodeLoopPolygon(pts))
        // Each point keeps its time as given, accuracy to one decimal and speed to two.
        assertEquals("[{\"lat\":1.0000000,\"lng\":2.0000000,\"t\":7,\"acc\":3.0,\"spd\":0.50}]", PathEncoder.encodePoints(pts.take(1)))
    }

    @Test fun formatters() {
        assertEquals("999 m", Measures.distance(999.4))
        assertEquals("1.50 km", Measures.distance(1500.0))
        assertEquals("8 m", Measures.accuracy(7.6))
        assertEquals("9999 m²", AreaFormat.format(9999.0))
        assertEquals("1.25 ha", AreaFormat.format(12_500.0))
        // From these asserts, up to 10 m is Good and up to 25 m is Fair; anything above 25 m, or
        // negative, is Poor.
        assertEquals(AccuracyLevel.Poor, AccuracyLevel.fromMeters(-1.0))
        assertEquals(AccuracyLevel.Good, AccuracyLevel.fromMeters(10.0))
        assertEquals(AccuracyLevel.Fair, AccuracyLevel.fromMeters(25.0))
        assertEquals(AccuracyLevel.Poor, AccuracyLevel.fromMeters(25.1))
    }
}
