/** Compiled-Compose shim: FontWeight's companion weights under their R8 names. */
package g3

import androidx.compose.ui.text.font.FontWeight

object k_2 {
    @JvmField val c: FontWeight = FontWeight.Medium
    @JvmField val e: FontWeight = FontWeight.SemiBold
    @JvmField val f: FontWeight = FontWeight.Bold
    @JvmField val y: FontWeight = FontWeight.Bold
}
