/** Compiled-Compose shim: a composable lambda built from a body class, as MonthListContent builds them. */
package ui.lambdas

import androidx.compose.runtime.internal.composableLambdaInstance

/** The runtime's composableLambdaInstance(key, tracked, block), with its arguments in the order the list bodies pass them. */
@Suppress("UNCHECKED_CAST")
fun <T> ComposableLambda(block: Any, tracked: Boolean, key: Int): T = composableLambdaInstance(key, tracked, block) as T
