/** Compiled-Compose shim: `c0.i1_2` is RowScope (a Row's or a button's content scope). */
package c0

typealias i1_2 = androidx.compose.foundation.layout.RowScope
