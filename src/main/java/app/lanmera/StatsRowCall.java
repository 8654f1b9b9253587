/*
 * Deferred composable call that redraws MapHudKt.HudBanner with the stored color, width, modifier
 * and painter when invoked with a Composer. The changed flags come from the stored value, not from
 * the second argument.
 */
package app.lanmera;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.coroutine.NodeWriter;
import app.functions.SuspendFunction2;

import lang.UnitValue;

public final class StatsRowCall implements SuspendFunction2 {
    public final long color;
    public final float width;
    public final Modifier modifier;
    public final ComposableLambda painter;
    public final int changed;

    public StatsRowCall(long color, float width, Modifier modifier, ComposableLambda painter, int changed) {
        this.color = color;
        this.width = width;
        this.modifier = modifier;
        this.painter = painter;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Setting the lowest bit before updateChangedFlags changes a stored value of 6 to 7, and
        // leaves 7 as 7.
        int changedFlags = NodeWriter.updateChangedFlags(this.changed | 1);
        MapHudKt.HudBanner(this.color, this.width, this.modifier, this.painter, composer2, changedFlags);
        return UnitValue.INSTANCE;
    }
}
