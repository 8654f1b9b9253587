// Compiled-Compose shim for the track detail (app/ui2/ComposeHelpers): material3 Text (z0.r3_2).
package material

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Java entry point for the track detail's texts; it adds no logic of its own.
 */
object Texts {
    /**
     * Nothing here is reordered or defaulted, so callers must match z0.r3_2.b's argument order
     * exactly, with color, fontSize, letterSpacing and lineHeight as raw longs.
     */
    @JvmStatic fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) = z0.r3_2.b(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
        minLines, style, composer, changed, changed1, mask)
}
