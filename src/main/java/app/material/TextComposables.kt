/*
 * Forwards a text call to r3_2.b with every argument in the order received and returns its result.
 */
package app.material

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import z0.r3_2

/** Compiled-Compose shim: material3 Text under the name actions/DeleteItemAction calls; the arguments of z0.r3_2.b. */
object TextComposables {
    /**
     * JvmStatic lets Java code call text directly on TextComposables; composer, changed, changed1
     * and mask pass straight through, so callers supply them as r3_2.b expects.
     */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) = r3_2.b(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines,
        minLines, style, composer, changed, changed1, mask)
}
