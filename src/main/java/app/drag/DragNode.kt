/*
 * Routes drag events through a tree in which each node knows its parent and its current active
 * child. dispatchLocation hit-tests the drag point and decides which child is active, then sends
 * entered, exited and location events so that only the node under the pointer is tracking the
 * drag. It stores the chosen child in activeChild, and the other dispatch methods follow that link
 * or the parent link. reset removes both links.
 */
package app.drag

import app.stats.ui.StatsPanels
import app.support.MultiWrapper
import coroutines.CoroutineScopeFactory
import kotlin.jvm.internal.Ref
import lookup.ChildLookupLambda
import modifier.NodeBase
import node.IdentifiedNode
import node.Resettable
import node.SemanticsUpdater

/**
 * Node within a tree of drag-enabled views. Each node can contain additional child nodes which
 * allow nested drop targets to behave properly.
 */
class DragNode : NodeBase(), Resettable, IdentifiedNode {

    /** Stamp set through [setStamp]. */
    @JvmField
    var stamp: Long = 0L

    /** Parent in the drag hierarchy. */
    var parent: DragNode? = null

    /** Key identifying drag nodes in traversals. */
    override fun getNodeValue(): Any = NullValue

    /** Currently active child that should receive drag events. */
    var activeChild: DragNode? = null

    /**
     * Clears both links so that a reused node keeps no references into its previous tree.
     */
    override fun reset() {
        parent = null
        activeChild = null
    }

    /** Dispatch drop down the tree. */
    fun dispatchDrop(event: MultiWrapper): Boolean {
        // Returns false when neither link is set, because the null-safe call then yields null.
        return if (activeChild == null) parent?.dispatchDrop(event) == true else activeChild?.dispatchDrop(event) == true
    }

    fun dispatchEntered(event: MultiWrapper) {
        parent?.dispatchEntered(event) ?: activeChild?.dispatchEntered(event)
    }

    fun dispatchExited(event: MultiWrapper) {
        parent?.dispatchExited(event)
        activeChild?.dispatchExited(event)
        // Clearing here forces the next location event to look the child up again.
        activeChild = null
    }

    fun dispatchLocation(event: MultiWrapper) {
        val currentChild = activeChild

        // The current child is kept while the drag point stays inside its bounds, which avoids a
        // traversal on every move.
        val hitChild: DragNode? = if (currentChild != null &&
            StatsPanels.isPointInBounds(currentChild, CoroutineScopeFactory.dragPosition(event))
        ) {
            currentChild
        } else {
            val found: Resettable?
            if (!node.isAttached) {
                found = null
            } else {
                val ref = Ref.ObjectRef<Any?>()
                // The lookup traversal writes the matched node into ref, and that result is read
                // back below.
                SemanticsUpdater.applyFrameTraversal(this, ChildLookupLambda(ref, this, event, 4))
                found = ref.element as Resettable?
            }
            found as DragNode?
        }

        when {
            // The pointer moved from this node onto a child: the child gets entered and then
            // location.
            hitChild != null && currentChild == null -> {
                hitChild.dispatchEntered(event)
                hitChild.dispatchLocation(event)
                parent?.dispatchExited(event)
            }

            // The pointer left its child and is back over no child, so the child gets exited.
            hitChild == null && currentChild != null -> {
                parent?.dispatchEntered(event)
                parent?.dispatchLocation(event)
                currentChild.dispatchExited(event)
            }

            // The pointer moved directly between two children: the new one is entered before the
            // old one is exited.
            hitChild != currentChild -> {
                hitChild?.dispatchEntered(event)
                hitChild?.dispatchLocation(event)
                currentChild?.dispatchExited(event)
            }

            else -> hitChild?.dispatchLocation(event) ?: parent?.dispatchLocation(event)
        }

        // Assigned after dispatch, so the case chosen above compared against the previous child.
        activeChild = hitChild
    }

    fun dispatchStarted(event: MultiWrapper) {
        parent?.dispatchStarted(event) ?: activeChild?.dispatchStarted(event)
    }

    override fun setStamp(value: Long) {
        stamp = value
    }
}
