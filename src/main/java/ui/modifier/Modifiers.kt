/** Compiled-Compose shim: the empty Modifier (Modifier.Companion) under the name MonthItemContent reads. */
package ui.modifier

import androidx.compose.ui.Modifier

object Modifiers {
    val Root: Modifier = Modifier
}
