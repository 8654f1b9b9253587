/** Compiled-Compose shim: the ui focus modifiers under their R8 names. */
package w1

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

object d_2 {
    /** Modifier.onFocusChanged: [onChange] gets each new FocusState. */
    @JvmStatic fun s(modifier: Modifier, onChange: (Any?) -> Unit): Modifier = modifier.onFocusChanged { onChange(it) }
}
