/*
 * Builds a rounded-rectangle outline whose corners are each traced by three cubic curves instead
 * of a circular arc. createOutline converts the Dp radius to pixels and caps it so that
 * neighbouring corners cannot overlap. It then traces clockwise from the left edge, joining the
 * corners with straight edges. Equality depends only on the radius.
 */
package shape

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.min

/**
 * A rounded-rectangle shape whose corners are drawn as a chain of cubic curves instead of
 * circular arcs. Falls back to a plain rectangle when the radius is not positive.
 */
class SmoothCornerShape(private val radius: Dp) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // Caps r so that arc, which is SQUIRCLE times r, is at most half the shorter side. For a
        // 100 by 60 size and a 40 px radius, the cap is 30 / 1.5286648 ≈ 19.62, so arc becomes 30
        // and the 60-pixel sides keep no straight segment.
        val r = with(density) { radius.toPx() }
            .coerceAtMost(min(size.width, size.height) / 2f / SQUIRCLE)
        // A non-positive radius, or a zero width or height, makes r at most 0, so a plain
        // rectangle is returned.
        if (r <= 0f) return Outline.Rectangle(Rect(0f, 0f, size.width, size.height))
        return Outline.Generic(Path().apply {
            // Offsets of the corner curve's control and end points, all relative to the radius.
            val arc = SQUIRCLE * r
            // The fractions rise from jointInset through bendInset, bendHandle, joint, innerHandle
            // and outerHandle, all staying below arc. This keeps every point of a corner within
            // the arc-by-arc square at that corner.
            val outerHandle = r * 1.0884932f
            val jointInset = r * 0.074911f
            val joint = r * 0.631494f
            val innerHandle = r * 0.8684069f
            val bendHandle = r * 0.37282392f
            val bendInset = r * 0.169059f
            moveTo(0f, arc)
            cubicTo(0f, outerHandle, 0f, innerHandle, jointInset, joint)
            // This middle curve runs between two joints mirrored across the corner's diagonal, so
            // each corner is symmetric.
            cubicTo(bendInset, bendHandle, bendHandle, bendInset, joint, jointInset)
            cubicTo(innerHandle, 0f, outerHandle, 0f, arc, 0f)
            lineTo(size.width - arc, 0f)
            // Each later corner repeats the same three curves, with coordinates mirrored against
            // the width, the height or both.
            cubicTo(
                size.width - outerHandle,
                0f,
                size.width - innerHandle,
                0f,
                size.width - joint,
                jointInset,
            )
            cubicTo(
                size.width - bendHandle,
                bendInset,
                size.width - bendInset,
                bendHandle,
                size.width - jointInset,
                joint,
            )
            cubicTo(size.width, innerHandle, size.width, outerHandle, size.width, arc)
            lineTo(size.width, size.height - arc)
            cubicTo(
                size.width,
                size.height - outerHandle,
                size.width,
                size.height - innerHandle,
                size.width - jointInset,
                size.height - joint,
            )
            cubicTo(
                size.width - bendInset,
                size.height - bendHandle,
                size.width - bendHandle,
                size.height - bendInset,
                size.width - joint,
                size.height - jointInset,
            )
            cubicTo(
                size.width - innerHandle,
                size.height,
                size.width - outerHandle,
                size.height,
                size.width - arc,
                size.height,
            )
            lineTo(arc, size.height)
            cubicTo(outerHandle, size.height, innerHandle, size.height, joint, size.height - jointInset)
            cubicTo(
                bendHandle,
                size.height - bendInset,
                bendInset,
                size.height - bendHandle,
                jointInset,
                size.height - joint,
            )
            cubicTo(
                0f,
                size.height - innerHandle,
                0f,
                size.height - outerHandle,
                0f,
                size.height - arc,
            )
            // Closing adds the last straight segment up the left edge, from height minus arc back
            // to the starting point.
            asAndroidPath().close()
        })
    }

    /**
     * Two shapes with the same Dp radius are equal and have the same hash.
     */
    override fun equals(other: Any?) = other is SmoothCornerShape && other.radius == radius
    override fun hashCode() = radius.hashCode()

    private companion object {
        /** How far each corner's curve reaches along an edge, as a multiple of the radius. */
        const val SQUIRCLE = 1.5286648f
    }
}
