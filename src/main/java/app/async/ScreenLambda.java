package app.async;

import app.network.dto.MeStats;

/**
 * Renders one stats summary for the captured MeStats.
 */
public final class ScreenLambda implements qd.e_2 {
    public final int kind;
    public final MeStats target;

    public ScreenLambda(MeStats meStats, int i, int i2) {
        this.kind = i2;
        this.target = meStats;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Both casts run before the switch, so every kind needs a composer and a non-null Integer.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            // Kinds 0 and 1 render the same summary. Any other kind renders RecordSummary.
            case 0:
                int i2 = d1.u_2.E(1);
                app.stats.ui.StatsPanels.AllTimeSummary(this.target, composer, i2);
                break;
            case 1:
                int i3 = d1.u_2.E(1);
                app.stats.ui.StatsPanels.AllTimeSummary(this.target, composer, i3);
                break;
            // Out of the build for now: app.stats.ui.StatsPanels.RecordSummary: no file holds it and no built screen shows the records.
            /*
            default:
                int i4 = d1.u_2.E(1);
                app.stats.ui.StatsPanels.RecordSummary(this.target, composer, i4);
                break;
            */
            default:
                throw new IllegalStateException("ScreenLambda kind " + i + " is not in the build");
        }
        return cd.b0_2.a;
    }
}
