package app.territories.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.coroutine.u_2
import app.ui2.shouldExecute
import d1.T
import app.walk.Walk
import node.NodeOps

// The names the history's rows (WalkItemContent) read: runtime 1.7's Composer, the layout node's setters
// (node.NodeOps) and Updater (app.coroutine.u_2), and the rows' pieces that no file held.

/** Runtime 1.8's shouldExecute(parametersChanged, flags), in its own order: app/ui2/TrackNames' takes the compiled one. */
fun Composer.shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = shouldExecute(flags and 1, parametersChanged)

/** Runtime 1.10's compositeKeyHashCode (a Long): d1's `T`, whose hashCode() is 1.7's Int compoundKeyHash. */
val Composer.compositeKeyHashCode: Long get() = T

/** ComposeUiNode's constructor and setters (its companion is not public API to Kotlin). */
@Suppress("UNCHECKED_CAST")
object RowNode {
    val Constructor = NodeOps.factory as () -> Any?
    val SetMeasurePolicy: Function2<*, *, *> = NodeOps.measurePolicySetter
    val SetResolvedCompositionLocals: Function2<*, *, *> = NodeOps.localMapSetter
    val SetCompositeKeyHash: Function2<*, *, *> = NodeOps.hashSetter
    val SetModifier: Function2<*, *, *> = NodeOps.modifierSetter
    val ApplyOnDeactivatedNodeAssertion: Any? = NodeOps.reuseAction
}

/** The runtime's Updater for a layout node, as WalkItemContent calls it. */
class RowUpdater(private val composer: Composer) {
    fun set(value: Any?, setter: Function2<*, *, *>) = u_2.B(composer, value, setter)
    fun reconcile(hook: Any?) = u_2.x(composer, hook)
}

/** A row's delete (kinds 0 and 1): the walk becomes the one the delete dialog asks about. */
class WalkStateAction(val walk: Walk, val state: MutableState<*>, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        (state as MutableState<Any?>).value = walk
        return Unit
    }
}

object WalkListSingletons {
    /** The list's last item (key "bottom"): room under the last card. */
    val footer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }
}

private val row: @Composable (Walk, Boolean, WalkUploadViewModel, (Any?) -> Any?, () -> Any?) -> Unit =
    { walk, isUploading, viewModel, onOpenTrack, onDelete ->
        walkListItem(walk, isUploading, viewModel, { onOpenTrack(it) }, { onDelete() })
    }

private val retry: @Composable (() -> Any?) -> Unit = { onClick -> retryUploadButton(onClick = { onClick() }) }

/** walkListItem in the compiled shape WalkItemContent calls. */
fun walkListItem(
    walk: Walk, isUploading: Boolean, viewModel: WalkUploadViewModel, onOpenTrack: (Any?) -> Any?, onDelete: () -> Any?,
    composer: Composer, changed: Int,
) {
    (row as ComposableLambda).invoke(walk, isUploading, viewModel, onOpenTrack, onDelete, composer, 0)
}

/** The compiled call under a waiting walk's row (WalkItemContent 0): its retry button (retryUploadButton). */
fun statusIcon(onClick: () -> Any?, composer: Composer, changed: Int) {
    (retry as ComposableLambda).invoke(onClick, composer, 0)
}
