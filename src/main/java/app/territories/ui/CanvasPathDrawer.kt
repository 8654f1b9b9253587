/*
 * Draws into a DrawScope passed as the untyped argument, with kind choosing the drawing. Kind 0
 * fits all walk points into the padded canvas with one uniform scale, centres them, and fills then
 * outlines each walk as a closed polygon. Kind 1 draws the default centred circle, with its alpha
 * read from a State on each draw.
 */
package app.territories.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import geo.LatLng
import kotlin.math.cos

/** Canvas content: walk outlines fitted to the canvas (kind 0) or a circle faded by a progress value (kind 1). */
class CanvasPathDrawer private constructor(
    val kind: Int,
    val color: Color,
    val data: Any,
) : (Any?) -> Any? {

    /** Draws a circle whose alpha follows [progress], clamped to 0..1. */
    constructor(color: Color, progress: State<*>) : this(1, color, progress)

    /** Draws every walk path, scaled and centred on the canvas. */
    constructor(walkPaths: List<List<LatLng>>, color: Color) : this(0, color, walkPaths)

    override fun invoke(value: Any?): Any? {
        val drawScope = value as DrawScope
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val walkPaths = data as List<List<LatLng>>
                // All walks share one bounding box, so they keep their relative positions; minOf
                // throws if there are no points at all.
                val points = walkPaths.flatten()
                val minLat = points.minOf { it.lat }
                val maxLat = points.maxOf { it.lat }
                val minLng = points.minOf { it.lng }
                val maxLng = points.maxOf { it.lng }
                // Longitude degrees shrink with latitude; correct by the cosine of the mid latitude.
                val cosLat = cos((minLat + maxLat) / 2 * Math.PI / 180)
                // The 1e-9 floor keeps the divisions below finite when every point has the same
                // longitude or the same latitude.
                val lngSpan = ((maxLng - minLng) * cosLat).coerceAtLeast(1e-9)
                val latSpan = (maxLat - minLat).coerceAtLeast(1e-9)
                val pad = drawScope.run { 6.dp.toPx() }
                // One scale for both axes keeps the shape's proportions; for example, a 200x100 px
                // canvas with 12 px padding and spans of 0.01 by 0.005 gives min(17600, 15200) =
                // 15200.
                val scale = minOf((drawScope.size.width - pad * 2f) / lngSpan, (drawScope.size.height - pad * 2f) / latSpan)
                // Continuing the example, offsetX = (200 - 152) / 2 = 24 and offsetY = (100 - 76)
                // / 2 = 12, which centres the drawing.
                val offsetX = (drawScope.size.width - lngSpan * scale) / 2
                val offsetY = (drawScope.size.height - latSpan * scale) / 2
                fun o(pt: LatLng): Offset = projectPoint(offsetX, minLng, cosLat, scale, offsetY, maxLat, pt)
                for (path in walkPaths) {
                    val p = Path()
                    // Each walk needs at least one point, because path[0] is read.
                    p.moveTo(
                        o(path[0]).x,
                        o(path[0]).y,
                    )
                    for (pt in path.drop(1)) {
                        p.lineTo(o(pt).x, o(pt).y)
                    }
                    p.close()
                    drawScope.drawPath(p, color.copy(alpha = 0.3f))
                    drawScope.drawPath(p, color.copy(alpha = 0.85f), style = Stroke(width = drawScope.run { 1.2.dp.toPx() }))
                }
            }
            else -> {
                // The State must hold a Number, or the cast below fails.
                val progress = data as State<*>
                drawScope.drawCircle(
                    color,
                    alpha = (progress.value as Number).toFloat().coerceIn(0f, 1f),
                )
            }
        }
        return Unit
    }
}
