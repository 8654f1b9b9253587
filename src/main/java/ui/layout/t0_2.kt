/** Compiled-Compose shim: the layout-weight element (RowScope.weight) built by decompiled bodies. */
package ui.layout

import androidx.compose.ui.Modifier

fun t0_2(weight: Float, fill: Boolean): Modifier = i1_2.w(weight, fill)
