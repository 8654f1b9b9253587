@file:JvmName("ComposeBridge")

package shape

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// The theme classes are Java; these Compose members take or return Color and TextUnit values, so
// their JVM names are mangled and Java cannot call them. Colors travel as their packed longs.

/** [style] with letter spacing [letterSpacingSp] sp and line height [lineHeightEm] em. */
fun withSpacing(style: TextStyle, letterSpacingSp: Int, lineHeightEm: Float): TextStyle =
    style.copy(letterSpacing = letterSpacingSp.sp, lineHeight = lineHeightEm.em)

/** [color] with its alpha set to [alpha]. */
fun copyAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/** Color's own text form, e.g. "Color(1.0, 0.0, 0.0, 1.0, sRGB IEC61966-2.1)". */
fun colorText(color: Long): String = Color(color.toULong()).toString()

/** A top-to-bottom gradient from [top] to [bottom]. */
fun verticalGradient(top: Long, bottom: Long): Brush =
    Brush.verticalGradient(listOf(Color(top.toULong()), Color(bottom.toULong())))
