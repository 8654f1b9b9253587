/** Compiled-Compose shim: `d1.t_2` is the runtime Composer; its R8 member names are extensions here (import d1.*). */
@file:OptIn(InternalComposeApi::class)

package d1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

typealias t_2 = Composer

fun Composer.c0(key: Int): Composer = startRestartGroup(key)
fun Composer.u(): ScopeUpdateScope? = endRestartGroup()
fun Composer.b0(key: Int) = startReplaceGroup(key)
/** true closes a node, false a replace group. */
fun Composer.q(node: Boolean) = if (node) endNode() else endReplaceGroup()
fun Composer.W() = skipToGroupEnd()
fun Composer.Q(): Any? = rememberedValue()
fun Composer.l0(value: Any?) = updateRememberedValue(value)
/** shouldExecute(parametersChanged, flags) of runtime 1.8, on 1.7's skipping. */
fun Composer.T(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping
/** compositeKeyHashCode of runtime 1.8 (a Long) from 1.7's Int, zero-extended so that its hashCode() is that Int. */
val Composer.T: Long get() = compoundKeyHash.toLong() and 0xFFFFFFFFL
fun Composer.f(value: Long) = changed(value)
fun Composer.d(value: Float) = changed(value)
fun Composer.g(value: Any?) = changed(value)
fun Composer.i(value: Any?) = changedInstance(value)
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.e0() = startReusableNode()
val Composer.S: Boolean get() = inserting
fun Composer.l(factory: () -> Any?) = createNode(factory)
fun Composer.o0() = useNode()

/** The restart lambda stored on a recompose scope: a (composer, changed) function. */
@Suppress("UNCHECKED_CAST")
var ScopeUpdateScope.d: Any?
    get() = null
    set(value) {
        val restart = value as (Any?, Any?) -> Any?
        updateScope { composer, changed -> restart(composer, changed) }
    }
