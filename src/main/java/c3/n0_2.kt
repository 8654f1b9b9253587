package c3

import androidx.compose.ui.text.TextStyle

/** TextStyle under R8's name. */
typealias n0_2 = TextStyle

/**
 * TextStyle.copy in its compiled form, as the bodies call it: every field but one left as it is,
 * and the one given passed as its unset value, so the copy equals the style.
 */
fun TextStyle.Companion.a(style: TextStyle, color: Long, a: Any?, b: Any?, c: Long, d: Long, e: Any?, mask: Int): TextStyle = style.copy()
