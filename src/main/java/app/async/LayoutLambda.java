package app.async;

// Out of the build for now: app.util.AppUtils (out of the build) and u0.u0_2 (not identified), used by kinds 1 and 2 below.
/*
import app.util.AppUtils;

import u0.u0_2;
*/

/**
 * kind selects one of three composables. enabled and flags are shared by all of them.
 */
public final class LayoutLambda implements qd.e_2 {
    public final int kind;
    public final boolean enabled;
    public final int flags;
    public final Object first;
    public final Object second;

    /**
     * kind comes from the last int. first and second must match the types that kind casts to.
     */
    public LayoutLambda(Object obj, Object obj2, boolean z, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.enabled = z;
        this.flags = i;
    }

    /**
     * This constructor always builds kind 2. first must be an n3.j_2 and second a u0_2.
     */
    // Out of the build for now: n3.j_2 and u0.u0_2 are not identified; nothing builds kind 2.
    /*
    public LayoutLambda(boolean z, n3.j_2 option, u0_2 state, int i) {
        this.kind = 2;
        this.enabled = z;
        this.first = option;
        this.second = state;
        this.flags = i;
    }
    */

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                app.network.dto.AreaHistoryDay areaHistoryDay = (app.network.dto.AreaHistoryDay) this.first;
                app.network.dto.AreaHistoryResponse areaHistoryResponse = (app.network.dto.AreaHistoryResponse) this.second;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                // Every kind ORs 1 into flags before passing it to E.
                int i = d1.u_2.E(this.flags | 1);
                // Kind 0 expects the day first and the response second.
                app.stats.ui.StatsPanels.DayDetailRow(areaHistoryDay, areaHistoryResponse, this.enabled, composer, i);
                break;
            // Out of the build for now: app.ui.CoroutineScopeFactory.ActionRow and AppUtils.SegmentedToggle (AppUtils is out; no file holds
            // ActionRow), n3.j_2 and u0.u0_2 (not identified). Nothing in the app builds kinds 1 and 2.
            /*
            case 1:
                r1.s_2 modifier = (r1.s_2) this.first;
                qd.a_2 action0 = (qd.a_2) this.second;
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int i2 = d1.u_2.E(this.flags | 1);
                // Kind 1 expects a modifier first and a qd.a_2 action second.
                app.ui.CoroutineScopeFactory.ActionRow(modifier, action0, this.enabled, composer2, i2);
                break;
            default:
                n3.j_2 option = (n3.j_2) this.first;
                u0_2 state = (u0_2) this.second;
                d1.t_2 composer3 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int i3 = d1.u_2.E(this.flags | 1);
                // SegmentedToggle takes enabled before option and state, unlike the field order.
                AppUtils.SegmentedToggle(this.enabled, option, state, composer3, i3);
                break;
            */
            default:
                throw new IllegalStateException("LayoutLambda kind " + this.kind + " is not in the build");
        }
        return cd.b0_2.a;
    }
}
