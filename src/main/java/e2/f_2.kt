/** Compiled-Compose shim: `e2.f_2` is ImageVector. */
package e2

typealias f_2 = androidx.compose.ui.graphics.vector.ImageVector
