package app.async;

import app.network.dto.AreaHistoryDay;
import app.network.dto.AreaHistoryResponse;

/**
 * Both kinds make the identical GainsLossesSection call.
 */
public final class ComposeLambda implements qd.e_2 {
    public final int kind;
    public final StatsLabels labels;
    public final StatsPeriod items;
    public final qd.c_2 startPadding;
    public final qd.c_2 trailingPadding;
    public final AreaHistoryDay colors;
    public final AreaHistoryResponse content;

    /**
     * The parameter order differs from the field order. kind comes from the last int.
     */
    public ComposeLambda(AreaHistoryResponse areaHistoryResponse, StatsLabels statsLabels, StatsPeriod statsPeriod, AreaHistoryDay areaHistoryDay, qd.c_2 action2, qd.c_2 action22, int i, int i2) {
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
        switch (this.kind) {
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                // Both branches pass the same constant through E, so kind has no effect on the
                // output.
                int i = d1.u_2.E(196609);
                app.stats.ui.StatsPanels.GainsLossesSection(this.content, this.labels, this.items, this.colors, this.startPadding, this.trailingPadding, composer, i);
                break;
            default:
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int i2 = d1.u_2.E(196609);
                app.stats.ui.StatsPanels.GainsLossesSection(this.content, this.labels, this.items, this.colors, this.startPadding, this.trailingPadding, composer2, i2);
                break;
        }
        return cd.b0_2.a;
    }
}
