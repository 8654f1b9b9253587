/*
 * Holds the arguments of a StatsPanels.ChangeSummary call and replays it when invoked. Before the
 * call it OR-s 1 into the stored change flags and converts them with NodeWriter.changedFlags; it
 * always returns UnitValue.INSTANCE.
 */
package app.async;

import app.coroutine.Composer;
import app.coroutine.NodeWriter;
import app.functions.SuspendFunction2;
import app.stats.ui.StatsPanels;

import lang.UnitValue;

import ui.Modifier2;

public final class ModifierInvoker implements SuspendFunction2 {

    public final double amount;
    public final ChangeStyle style;
    public final Modifier2 modifier;
    public final int changedFlags;

    public ModifierInvoker(double d, ChangeStyle changeStyle, Modifier2 modifier, int i) {
        this.amount = d;
        this.style = changeStyle;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an app.coroutine.Composer or a ClassCastException is thrown;
        // the second is only checked to be an Integer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = NodeWriter.changedFlags(this.changedFlags | 1);
        StatsPanels.ChangeSummary(this.amount, this.style, this.modifier, composer, changed);
        return UnitValue.INSTANCE;
    }
}
