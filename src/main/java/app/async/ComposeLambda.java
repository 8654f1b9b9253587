/*
 * Holds the arguments for StatsPanels.GainsLossesSection and, when invoked with a composer and an
 * Integer, calls that panel with them. Both kinds run the same body, so the kind chosen at
 * construction does not change what is rendered.
 */
package app.async;

import app.network.dto.AreaHistoryDay;
import app.network.dto.AreaHistoryResponse;

public final class ComposeLambda implements qd.e_2 {
    public final int kind;
    public final ChartMode labels;
    public final Period items;
    public final kotlin.jvm.functions.Function1 startPadding;
    public final kotlin.jvm.functions.Function1 trailingPadding;
    public final AreaHistoryDay colors;
    public final AreaHistoryResponse content;

    public ComposeLambda(AreaHistoryResponse areaHistoryResponse, ChartMode statsLabels, Period statsPeriod, AreaHistoryDay areaHistoryDay, kotlin.jvm.functions.Function1 action2, kotlin.jvm.functions.Function1 action22, int i, int i2) {
        this.kind = i2;
        this.content = areaHistoryResponse;
        this.labels = statsLabels;
        this.items = statsPeriod;
        this.colors = areaHistoryDay;
        this.startPadding = action2;
        this.trailingPadding = action22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Case 0 and every other kind are identical. The Integer argument is only cast to check
        // its type and its value is ignored. The panel always gets E of the same fixed constant,
        // not a value taken from the caller.
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int i = d1.u_2.E(196609);
                app.stats.ui.StatsPanels.GainsLossesSection(this.content, this.labels, this.items, this.colors, this.startPadding, this.trailingPadding, composer, i);
                break;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int i2 = d1.u_2.E(196609);
                app.stats.ui.StatsPanels.GainsLossesSection(this.content, this.labels, this.items, this.colors, this.startPadding, this.trailingPadding, composer2, i2);
                break;
        }
        // Every kind returns the same cd.b0_2.a value.
        return cd.b0_2.a;
    }
}
