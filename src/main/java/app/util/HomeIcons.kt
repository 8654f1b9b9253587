/*
 * Builds two vector icons, a walking figure and a person silhouette, on first use and keeps each
 * in a top-level field, so later calls return the same ImageVector without rebuilding it.
 * WalksIcon goes through directionsWalkIcon on every read and so shares its cache. formatDistance
 * hands metres straight to Measures.distance.
 */
package app.util

// The home screen's two drawn icons, moved unchanged out of the merged holder AppUtils, and the
// walks card's icon and distance text.

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import measure.Measures

            /**
             * Null until directionsWalkIcon first runs, then the built icon. It is public and
             * mutable: setting it to null makes the next call build a new icon, and setting
             * another vector makes the getter return that one.
             */
            @JvmField
            var cachedDirectionsWalk: ImageVector? = null

            /**
             * Null until personIcon first runs, then its icon. The same rules hold as for
             * cachedDirectionsWalk.
             */
            @JvmField
            var cachedPerson: ImageVector? = null

            /**
             * Built once and kept in cachedDirectionsWalk. autoMirror flips it for right-to-left
             * layouts.
             */
            fun directionsWalkIcon(): ImageVector {
                // The field is read once into a local because Kotlin cannot smart-cast a mutable
                // top-level var after a null check.
                val cached = cachedDirectionsWalk
                if (cached != null) {
                    return cached
                }
                // The 24 dp default size equals the 24×24 viewport, so one path unit draws as one
                // dp at default size.
                val icon = ImageVector.Builder(
                    name = "AutoMirrored.Filled.DirectionsWalk",
                    defaultWidth = 24.0f.dp,
                    defaultHeight = 24.0f.dp,
                    viewportWidth = 24.0f,
                    viewportHeight = 24.0f,
                    autoMirror = true
                ).apply {
                    // The head is a closed circle of radius 2 centred at (13.5, 3.5). It starts at
                    // its bottom point (13.5, 5.5), and the curve plus three reflected curves
                    // trace four quarter arcs back to that point.
                    path(fill = SolidColor(Color.Black)) {
                        moveTo(13.5f, 5.5f)
                        curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f)
                        reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f)
                        reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f)
                        close()
                        // The body subpath has no close(). Its last segment, from (8, 9.6) by
                        // (1.8, -0.7), ends exactly at (9.8, 8.9), where it started.
                        moveTo(9.8f, 8.9f)
                        lineTo(7.0f, 23.0f)
                        horizontalLineToRelative(2.1f)
                        lineToRelative(1.8f, -8.0f)
                        lineToRelative(2.1f, 2.0f)
                        verticalLineToRelative(6.0f)
                        horizontalLineToRelative(2.0f)
                        verticalLineToRelative(-7.5f)
                        lineToRelative(-2.1f, -2.0f)
                        lineToRelative(0.6f, -3.0f)
                        curveTo(14.8f, 12.0f, 16.8f, 13.0f, 19.0f, 13.0f)
                        verticalLineToRelative(-2.0f)
                        curveToRelative(-1.9f, 0.0f, -3.5f, -1.0f, -4.3f, -2.4f)
                        lineToRelative(-1.0f, -1.6f)
                        curveToRelative(-0.4f, -0.6f, -1.0f, -1.0f, -1.7f, -1.0f)
                        curveToRelative(-0.3f, 0.0f, -0.5f, 0.1f, -0.8f, 0.1f)
                        lineTo(6.0f, 8.3f)
                        verticalLineTo(13.0f)
                        horizontalLineToRelative(2.0f)
                        verticalLineTo(9.6f)
                        lineToRelative(1.8f, -0.7f)
                    }
                }.build()
                // Storing only after build() means the cache never holds a partly built icon.
                cachedDirectionsWalk = icon
                return icon
            }

            /**
             * Built once and kept in cachedPerson.
             */
            fun personIcon(): ImageVector {
                val cached = cachedPerson
                if (cached != null) {
                    return cached
                }
                val icon = ImageVector.Builder(
                    name = "Filled.Person",
                    defaultWidth = 24.0f.dp,
                    defaultHeight = 24.0f.dp,
                    viewportWidth = 24.0f,
                    viewportHeight = 24.0f,
                    autoMirror = false
                ).apply {
                    // The head is a circle of radius 4 centred at (12, 8), traced from its bottom
                    // point (12, 12) in four arcs.
                    path(fill = SolidColor(Color.Black)) {
                        moveTo(12.0f, 12.0f)
                        curveToRelative(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
                        reflectiveCurveToRelative(-1.79f, -4.0f, -4.0f, -4.0f)
                        reflectiveCurveToRelative(-4.0f, 1.79f, -4.0f, 4.0f)
                        reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f)
                        close()
                        // The shoulders run from (12, 14) out to x 4 and x 20, down to y 20 and
                        // back, so the figure spans 16 of the 24 units wide.
                        moveTo(12.0f, 14.0f)
                        curveToRelative(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                        verticalLineToRelative(2.0f)
                        horizontalLineToRelative(16.0f)
                        verticalLineToRelative(-2.0f)
                        curveToRelative(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                        close()
                    }
                }.build()
                cachedPerson = icon
                return icon
            }

/** The walks card's icon: the walking figure. */
val WalksIcon: ImageVector get() = directionsWalkIcon()

/** A walk's distance as the app writes it elsewhere (whole metres, or km with two decimals). */
fun formatDistance(meters: Double): String = Measures.distance(meters)
