package g3

import androidx.compose.ui.text.font.FontWeight

/** R8's name for FontWeight's companion weights that decompiled bodies read. */
object k_2 {
    @JvmField val d = FontWeight.Medium
    @JvmField val e = FontWeight.SemiBold
    @JvmField val f = FontWeight.Bold
    @JvmField val y = FontWeight.ExtraBold
}
