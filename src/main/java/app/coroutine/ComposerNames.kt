@file:OptIn(InternalComposeApi::class)

package app.coroutine

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.InternalComposeApi

/** The runtime's Composer and MutableState under the names decompiled bodies use, with the members they call. */
typealias t_2 = Composer

typealias z0_2<T> = MutableState<T>

/** Composer.Empty: the slot value of a remember that has stored nothing yet. */
object o_2 {
    @JvmField val a: Any = Composer.Empty
}

/** The node updates of an inlined Layout (Updater.set in its compiled form). */
object u_2 {
    @JvmStatic
    fun B(composer: Composer, value: Any?, block: Function2<*, *, *>) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            @Suppress("UNCHECKED_CAST")
            composer.apply(value, block as Any?.(Any?) -> Unit)
        }
    }

    /** The composite key hash, set like any other value. */
    @JvmStatic
    fun t(composer: Composer, keyHash: Int, block: Function2<*, *, *>) = B(composer, keyHash, block)

    /** Runs [block] on a reused node; this runtime has no node assertion to run, so [block] is a no-op. */
    @JvmStatic
    fun x(composer: Composer, block: Function1<*, *>) = Unit
}

/** Whether a restartable body runs: its parameters changed, or the composer is not skipping. */
fun Composer.T(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping

val Composer.T: Int get() = compoundKeyHash

fun Composer.W() = skipToGroupEnd()

fun Composer.Q(): Any? = rememberedValue()

fun Composer.l0(value: Any?) = updateRememberedValue(value)

fun Composer.e0() = startReusableNode()

val Composer.S: Boolean get() = inserting

@Suppress("UNCHECKED_CAST")
fun Composer.l(factory: Function0<*>) = createNode(factory as () -> Any?)

fun Composer.o0() = useNode()

fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

@Suppress("UNCHECKED_CAST")
fun Composer.k(local: CompositionLocal<*>): Any? = consume(local as CompositionLocal<Any?>)

/** q(true) closes a node, q(false) a replace group. */
fun Composer.q(node: Boolean) = if (node) endNode() else endReplaceGroup()

fun Composer.g(value: Any?): Boolean = changed(value)

fun Composer.i(value: Any?): Boolean = changedInstance(value)
