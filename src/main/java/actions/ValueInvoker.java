/*
 * Composable lambda that draws TrackMetrics for a captured value, mode and optional extra. invoke
 * takes the Composer first, ignores the second argument and passes on the stored changed flags.
 */
package actions;

import androidx.compose.runtime.Composer;
import app.coroutine.NodeWriter;

import kotlin.jvm.functions.Function2;

import app.lang.UnitValue;

import app.ui2.ComposeHelpers;

public final class ValueInvoker implements Function2 {
    public final double value;
    public final int mode;
    public final Integer extra;
    public final int changed;

    public ValueInvoker(double d, int n, Integer n2, int n3) {
        this.value = d;
        this.mode = n;
        this.extra = n2;
        this.changed = n3;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer c = (Composer) o;
        // Bit 0 is OR-ed into the stored flags before updateChangedFlags, so for example 4 becomes
        // 5.
        ComposeHelpers.TrackMetrics(this.value, this.mode, this.extra, c, NodeWriter.updateChangedFlags(this.changed | 0x1));
        return UnitValue.INSTANCE;
    }
}
