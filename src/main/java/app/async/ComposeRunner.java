package app.async;

// Out of the build for now: app.coroutine.s1_2 and u.v1_2 (kinds 1, 2 and 6 below): no file holds them.
/*
import app.coroutine.s1_2;

import u.v1_2;
*/

import z0.r3_2;

/**
 * first and second are untyped, and each kind casts them differently. A mismatch throws
 * ClassCastException at invoke time, not at construction.
 */
public final class ComposeRunner implements qd.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * The argument order is first, flags, kind, second.
     */
    public ComposeRunner(Object obj, int i, int i2, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Period period = (Period) this.first;
                kotlin.jvm.functions.Function1 onPeriodChange = (kotlin.jvm.functions.Function1) this.second;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // flags is ORed with 1 before being passed to E.
                app.stats.ui.StatsPanels.PeriodSelector(period, onPeriodChange, composer, d1.u_2.E(this.flags | 1));
                break;
            // Out of the build for now: app.coroutine.s1_2 (a provided value), l1.f_2's invoke d and u.v1_2, which Java cannot reach
            // under these names; app.ui.dialog.CellComposablesKt.showRegionIcon and app.games.ui.GameScreensKt.emptyGamesState,
            // which no file holds; w.n_2.a and z0.r3_2.a (ProvideTextStyle), which the shims do not hold. Nothing in the app builds these kinds.
            /*
            case 1:
                s1_2 provided = (s1_2) this.first;
                qd.e_2 content = (qd.e_2) this.second;
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                // Kind 1 passes a single provided value and kind 2 passes an array of them.
                d1.u_2.a(provided, content, composer2, d1.u_2.E(this.flags | 1));
                break;
            case 2:
                s1_2[] providedValues = (s1_2[]) this.first;
                qd.e_2 content2 = (qd.e_2) this.second;
                d1.t_2 composer3 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                d1.u_2.b(providedValues, content2, composer3, d1.u_2.E(this.flags | 1));
                break;
            case 3:
                l1.f_2 lambda = (l1.f_2) this.first;
                d1.t_2 composer4 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                // Unlike the other kinds, 1 is ORed into the result of E rather than into flags
                // before the call.
                lambda.d(this.second, composer4, d1.u_2.E(this.flags) | 1);
                break;
            case 4:
                app.network.dto.CellOwner cellOwner = (app.network.dto.CellOwner) this.first;
                qd.a_2 action = (qd.a_2) this.second;
                d1.t_2 composer5 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                app.ui.dialog.CellComposablesKt.showRegionIcon(cellOwner, action, composer5, d1.u_2.E(this.flags | 1));
                break;
            case 5:
                qd.a_2 firstAction = (qd.a_2) this.first;
                qd.a_2 secondAction = (qd.a_2) this.second;
                d1.t_2 composer6 = (d1.t_2) obj;
                ((Integer) obj2).intValue();
                app.games.ui.GameScreensKt.emptyGamesState(firstAction, secondAction, composer6, d1.u_2.E(this.flags | 1));
                break;
            case 6:
                v1_2 receiver = (v1_2) this.first;
                d1.t_2 composer7 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                int i = d1.u_2.E(this.flags | 1);
                // second is passed through uncast, so its expected type is set by the receiver.
                receiver.a(this.second, composer7, i);
                break;
            case 7:
                r1.s_2 modifier = (r1.s_2) this.first;
                qd.c_2 block = (qd.c_2) this.second;
                d1.t_2 composer8 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                w.n_2.a(modifier, block, composer8, d1.u_2.E(this.flags | 1));
                break;
            default:
                c3.n0_2 style = (c3.n0_2) this.first;
                l1.f_2 content3 = (l1.f_2) this.second;
                d1.t_2 composer9 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                r3_2.a(style, content3, composer9, d1.u_2.E(this.flags | 1));
                break;
            */
            default:
                throw new IllegalStateException("ComposeRunner kind " + this.kind + " is not in the build");
        }
        return cd.b0_2.a;
    }
}
