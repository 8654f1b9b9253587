/** Compiled-Compose shim: `l1.f_2` is a composable lambda. */
package l1

typealias f_2 = androidx.compose.runtime.internal.ComposableLambda
