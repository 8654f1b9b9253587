/*
 * Defers a one-argument callback: invoke hands the stored argument to callback and returns
 * UnitValue.INSTANCE, discarding the callback's own result.
 */
package app.async;

import app.functions.Action;
import app.functions.Action2;

import lang.UnitValue;

public final class DelegatingAction implements Action {
    public final int kind;
    public final Action2 callback;
    public final Object argument;

    /**
     * The parameter order differs from the field order: the argument comes second and the callback
     * third.
     */
    public DelegatingAction(int i, Object obj, Action2 action2) {
        this.kind = i;
        this.callback = action2;
        this.argument = obj;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.argument);
                break;
            default:
                this.callback.invoke(this.argument);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
