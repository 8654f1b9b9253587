/*
 * A modifier node that runs its LayoutContent callback against the LayoutScope passed to apply,
 * unless suppressed is set. It always reports itself active and exposes NoValue as its semantics
 * value.
 */
package app.dispatch;

import app.layout.LayoutScope;
import app.modifier.NodeBase;
import app.node.Invalidatable;
import app.node.Resettable;

public final class ConditionalCallbackNode extends NodeBase implements Resettable, Invalidatable {
    public LayoutContent callback;
    /**
     * Starts false; while it is true, apply skips the callback entirely.
     */
    public boolean suppressed;

    @Override
    public final void apply(LayoutScope layoutScope) {
        if (!this.suppressed) {
            this.callback.invoke(layoutScope);
        }
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final Object semanticsValue() {
        return NoValue.INSTANCE;
    }
}
