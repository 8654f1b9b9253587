/** Compiled-Compose shim: `r1.s_2` is Modifier; `c` is then (import r1.c). */
package r1

import androidx.compose.ui.Modifier

typealias s_2 = Modifier

fun Modifier.c(other: Modifier): Modifier = then(other)
