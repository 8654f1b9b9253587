/*
 * Restyles the map for the selected state on every call, and rebuilds the shape polygons only when
 * a hash of the drawing inputs changes. A rebuild first removes this state's previous polygons
 * from the map and then adds new ones through OverlayState.addShapeOverlays beneath the other
 * overlays. It then frames the map on the collected points and redraws. The class runs as a
 * MapView callback, but it acts on state.map rather than on its argument.
 */
package app.home

import android.graphics.Color
import app.network.dto.Geometry
import app.util.MapClusters as AppUtils
import geo.LatLng
import maputil.MapColors
import app.map.ViewUtils
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.DefaultOverlayManager

/**
 * Rebuilds the map overlays, but bails if inputs haven't changed
 */
class OverlayUpdater(
    private val state: OverlayState,
    private val fillShapes: Geometry?,
    private val outlineShapes: Geometry?,
    private val fallbackShapes: Geometry?,
    private val center: LatLng?,
    private val selected: Boolean,
    private val color: Int,
    private val strokeWidth: Float,
) : (MapView) -> Unit {

    override fun invoke(map: MapView) {
        val overlays = state.overlays
        // The cast assumes the map uses osmdroid's DefaultOverlayManager. Any other manager makes
        // this throw a ClassCastException.
        val layer = state.map.overlayManager as DefaultOverlayManager
        layer.tilesOverlay.setColorFilter(if (selected) MapColors.DARK_FILTER else null)
        state.layer?.setTextColor(if (selected) Color.WHITE else Color.BLACK)

        // hash the inputs so the overlays are only rebuilt when one of them changes
        val newHash = listOf(
            fillShapes,
            outlineShapes,
            fallbackShapes,
            center,
            selected,
            color,
        ).hashCode()
        // A null lastHash forces the first build even before any comparison.
        if (state.lastHash == null || newHash != state.lastHash) {
            state.lastHash = newHash
            // Only polygons from the previous build are removed, so the map's other overlays stay.
            // The list is then cleared for reuse.
            state.map.overlays.removeAll(overlays)
            overlays.clear()
            val shapeOverlayPoints = ArrayList<List<LatLng>>()
            // for main overlay, prefer polygon fills with outlines if results have them
            if (fillShapes != null || outlineShapes != null) {
                // Outlines go in first with a fainter fill of 0.13 and stroke of 0.24, then fills
                // at 0.3 and 0.55. Either geometry may be null and is then skipped.
                OverlayState.addShapeOverlays(
                    state,
                    shapeOverlayPoints,
                    color,
                    strokeWidth,
                    outlineShapes,
                    0.13f,
                    0.24f
                )
                OverlayState.addShapeOverlays(
                    state,
                    shapeOverlayPoints,
                    color,
                    strokeWidth,
                    fillShapes,
                    0.3f,
                    0.55f
                )
            } else {
                // otherwise draw the fallback shapes
                OverlayState.addShapeOverlays(
                    state,
                    shapeOverlayPoints,
                    color,
                    strokeWidth,
                    fallbackShapes,
                    0.3f,
                    0.55f
                )
            }
            // Inserting the whole list at index 0 keeps the polygons in the order they were added,
            // with outlines before fills.
            state.map.overlays.addAll(0, overlays) // below the other overlays
            // When pickClusterBounds returns null, the view is not moved.
            AppUtils.pickClusterBounds(shapeOverlayPoints, center)?.let {
                ViewUtils.centerOnceLaidOut(
                    state.map, BoundingBox(it.north, it.east, it.south, it.west)
                )
            }
            state.map.invalidate()
        }
    }
}
