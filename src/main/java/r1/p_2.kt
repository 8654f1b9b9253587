/** Compiled-Compose shim: Modifier's companion, the empty modifier. */
package r1

import androidx.compose.ui.Modifier

object p_2 {
    @JvmField val a: Modifier = Modifier
}
