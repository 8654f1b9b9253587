/** Compiled-Compose shims: State and MutableState as decompiled bodies name them, without a type argument. */
package app.coroutine

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** State, read by decompiled bodies through `value` only. */
typealias z2_2 = State<*>

/** MutableState where a decompiled body names it without a type argument (imported as `z0_2` there). */
typealias AnyMutableState = MutableState<*>

/** MutableState where a decompiled body writes through it (app/ui/game/GameContentLambda hands it to StateSetter2). */
typealias ValueMutableState = MutableState<Any?>
