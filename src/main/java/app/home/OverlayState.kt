/*
 * Holds a map view and the polygon overlays this code puts on it, and builds those polygons from a
 * geometry's rings. The overlays list lets a caller remove exactly these polygons before
 * rebuilding, and lastHash stores a fingerprint of the inputs last drawn.
 */
package app.home

import android.graphics.Color
import app.network.dto.Geometry
import app.map.MapPolygon as Ringed
import geo.LatLng
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.CopyrightOverlay
import org.osmdroid.views.overlay.Polygon

/**
 * Class for holding objects needed to track & update overlays on map
 */
class OverlayState {
    /**
     * Must be assigned before addShapeOverlays runs, because each polygon is created against it.
     */
    lateinit var map: MapView
    var layer: CopyrightOverlay? = null
    val overlays: ArrayList<Polygon> = ArrayList()
    /**
     * Stays null until the first rebuild, which forces that rebuild to happen.
     */
    var lastHash: Int? = null

    companion object {
        /**
         * Adds a polygon overlay for each ring of [shapes] and collects the shapes' points.
         */
        fun addShapeOverlays(
            overlayState: OverlayState,
            shapeOverlayPoints: ArrayList<List<LatLng>>,
            lineColor: Int,
            lineWidth: Float,
            shapes: Geometry?,
            fill: Float,
            outliner: Float,
        ) {
            // A null geometry adds neither overlays nor points.
            shapes ?: return
            shapes.rings().forEach { ring: Ringed ->
                val outline = Polygon(overlayState.map)
                outline.setPoints(ring.outer.map { GeoPoint(it.lat, it.lng) })
                outline.setHoles(ring.holes.map { hole ->
                    hole.map { vertex ->
                        GeoPoint(vertex.lat, vertex.lng)
                    }
                })
                // Both paints take lineColor's RGB and differ only in alpha. For example, fill 0.3
                // gives (0.3*255).toInt() = 76, and outliner 0.55 gives 140.
                outline.fillPaint.color = Color.argb(
                    (fill * 255).toInt(),
                    Color.red(lineColor),
                    Color.green(lineColor),
                    Color.blue(lineColor)
                )
                outline.outlinePaint.color = Color.argb(
                    (255 * outliner).toInt(),
                    Color.red(lineColor),
                    Color.green(lineColor),
                    Color.blue(lineColor)
                )
                outline.outlinePaint.strokeWidth = lineWidth
                // With no info window, tapping a polygon opens no popup.
                outline.setInfoWindow(null)
                overlayState.overlays.add(outline)
            }
            // Points are appended, so calls for several geometries gather them all in one list.
            shapeOverlayPoints.addAll(shapes.points())
        }
    }
}
