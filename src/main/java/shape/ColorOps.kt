@file:JvmName("ColorOps")

package shape

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// The Compose Color calls that the Java palette classes make; Java cannot name them (mangled).

/** Color.copy(alpha = alpha) on a packed colour. */
fun copyAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/** Color.toString of a packed colour. */
fun colorText(color: Long): String = Color(color.toULong()).toString()

/** Brush.verticalGradient from the first colour at the top to the last at the bottom. */
fun verticalGradient(colors: LongArray): Brush = Brush.verticalGradient(colors.map { Color(it.toULong()) })

/** A packed colour as the Color that Kotlin code draws with. */
fun color(packed: Long): Color = Color(packed.toULong())
