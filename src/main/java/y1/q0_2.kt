/** Compiled-Compose shim: SolidColor from a packed colour. */
package y1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

fun q0_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
