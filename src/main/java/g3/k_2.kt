package g3

import androidx.compose.ui.text.font.FontWeight

/** FontWeight.Companion: e SemiBold, f Bold. */
object k_2 {
    @JvmField val e = FontWeight.SemiBold
    @JvmField val f = FontWeight.Bold
}
