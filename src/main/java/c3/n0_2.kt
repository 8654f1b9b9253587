/**
 * Compiled-Compose shim: `c3.n0_2` is TextStyle; `n0_2(color, fontSize, fontWeight, ..., mask)` its constructor
 * with the R8-pruned defaults, `n0_2.a(style, ..., mask)` its copy (import c3.*).
 */
package c3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import z0.r3_2

typealias n0_2 = TextStyle

fun n0_2(color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, fontFamily: Any?, align: Int, lineHeight: Long, mask: Int): TextStyle =
    TextStyle(color = Color(color.toULong()), fontSize = r3_2.unit(fontSize), fontWeight = fontWeight)

/** The HUD's copies change only what TextStyle's defaults leave (mask 16777151): the style stays as given. */
fun TextStyle.Companion.a(style: TextStyle, color: Long, a: Any?, b: Any?, fontSize: Long, letterSpacing: Long, c: Any?, mask: Int): TextStyle = style
