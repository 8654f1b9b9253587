/*
 * Composable lambda that draws one StatRow from a label, value, format and tint captured at
 * construction. invoke takes the Composer as its first argument and ignores the second.
 */
package actions;

import androidx.compose.runtime.Composer;
import app.coroutine.NodeWriter;

import kotlin.jvm.functions.Function2;

import app.lang.UnitValue;

import app.ui2.ComposeHelpers;

public final class ParamInvoker implements Function2 {
    public final String label;
    public final double value;
    public final int format;
    public final long tint;

    /**
     * The trailing int parameter is accepted but not stored.
     */
    public ParamInvoker(String a, double b, int n, long d, int i) {
        this.label = a;
        this.value = b;
        this.format = n;
        this.tint = d;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer c = (Composer) o;
        ComposeHelpers.StatRow(this.label, this.value, this.format, this.tint, c, NodeWriter.updateChangedFlags(1));
        return UnitValue.INSTANCE;
    }
}
