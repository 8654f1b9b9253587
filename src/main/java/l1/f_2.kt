/** Compiled-Compose shim: `l1.f_2` is a composable lambda. */
package l1

typealias f_2 = androidx.compose.runtime.internal.ComposableLambda

/** ComposableLambdaImpl's constructor in the compiled shape (block, tracked, key), as app/lanmera/MapHudIcons calls it. */
fun f_2(block: Any, tracked: Boolean, key: Int): f_2 = androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block)
