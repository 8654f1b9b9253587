package app.drag

import android.view.DragEvent
import android.view.View
import app.support.MultiWrapper
import collection.NodeList
import collection.NodeListIterator
import dragend.DragEndTraversal
import dragstart.DragStartTraversal
import kotlin.jvm.internal.Ref
import node.SemanticsUpdater
import node.TraversalResult

/**
 * Root drag controller. Receives raw [DragEvent]s from the host view and translates them into
 * semantic events delivered through the [DragNode] hierarchy.
 */
class DragDispatcher : View.OnDragListener, DragHandler {

    /** Root node of the drag hierarchy. */
    val root: DragNode = DragNode().apply {
        stamp = 0L
    }

    /** Nodes notified when a drag starts; cleared when the drag ends. */
    val pending: NodeList = NodeList(0)

    val monitor = DragMonitor(this)

    /**
     * Only the start and drop actions return a computed result; every other action returns false
     * whatever the nodes do.
     */
    override fun onDrag(view: View, event: DragEvent): Boolean {
        val evt = MultiWrapper(event, 25)

        return when (event.action) {

            DragEvent.ACTION_DRAG_STARTED -> {
                // The start traversal reports through the ref whether the drag is accepted.
                val ref = Ref.BooleanRef()

                val startTraversal = DragStartTraversal(evt, root, ref)
                // The root is visited first, and the rest of the tree is walked only when it asks
                // to continue. The same traversal object, with its ref, is used throughout.
                if (startTraversal.invoke(root) == TraversalResult.ContinueTraversal) {
                    SemanticsUpdater.applyFrameTraversal(root, startTraversal)
                }
                // Read only after the traversal, so the value reflects every node that was
                // visited.
                val isValid = ref.element

                // Pending nodes are told after acceptance is settled, so nothing they do changes
                // the returned value.
                val iterator = NodeListIterator(pending)
                while (iterator.hasNext()) {
                    (iterator.next() as DragNode).dispatchStarted(evt)
                }

                isValid
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                root.dispatchLocation(evt)
                false
            }

            DragEvent.ACTION_DROP -> root.dispatchDrop(evt)

            DragEvent.ACTION_DRAG_ENDED -> {
                val endTraversal = DragEndTraversal(evt, 25)
                if (endTraversal.invoke(root) == TraversalResult.ContinueTraversal) {
                    SemanticsUpdater.applyFrameTraversal(root, endTraversal)
                }

                // Emptied after the end traversal, so the next drag starts with no pending nodes.
                pending.clear()
                false
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                root.dispatchEntered(evt)
                false
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                root.dispatchExited(evt)
                false
            }
            else -> false
        }
    }

}
