/** Compiled-Compose shim: Alignment's companion values under their R8 names. */
package r1

import androidx.compose.ui.Alignment

object c_2 {
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val f: Alignment = Alignment.CenterEnd
    @JvmField val B: Alignment.Vertical = Alignment.Top
    @JvmField val C: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val E: Alignment.Horizontal = Alignment.Start
    @JvmField val F: Alignment.Horizontal = Alignment.CenterHorizontally
}
