/*
 * Wraps one LayoutContent callback as a node element. create builds a new ConditionalCallbackNode
 * that holds the callback. update swaps the callback into an existing node and then refreshes its
 * semantics through SemanticsUpdater.
 */
package app.dispatch;

import app.modifier.NodeBase;
import app.node.NodeElement;
import app.node.SemanticsUpdater;

public final class CallbackElement extends NodeElement {
    public final LayoutContent callback;

    public CallbackElement(LayoutContent layoutContent) {
        this.callback = layoutContent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        LayoutContent layoutContent = this.callback;
        // Equality is by reference identity of the callback, while hashCode uses the callback's
        // own hashCode; identical references always share a hash.
        if (!(obj instanceof CallbackElement) || layoutContent != ((CallbackElement) obj).callback) {
            return false;
        }
        return true;
    }

    @Override
    public final NodeBase create() {
        ConditionalCallbackNode node = new ConditionalCallbackNode();
        node.callback = this.callback;
        return node;
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode();
    }

    @Override
    public final void update(NodeBase nodeBase) {
        ConditionalCallbackNode node = (ConditionalCallbackNode) nodeBase;
        node.callback = this.callback;
        SemanticsUpdater.update(node);
    }
}
