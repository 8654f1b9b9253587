@file:OptIn(InternalComposeApi::class)

package app.coroutine

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.InternalComposeApi

/** MutableState under the name decompiled bodies use (the Composer is t_2.kt, Updater.set u_2.kt). */
typealias z0_2<T> = MutableState<T>

/** Composer.Empty: the slot value of a remember that has stored nothing yet. */
object o_2 {
    @JvmField val a: Any = Composer.Empty
}
