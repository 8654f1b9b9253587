package app.async;

// Out of the build for now: app.util.AppUtils (out of the build) and ui.layout.u1_2 (not identified), used by the library cases below.
/*
import app.util.AppUtils;

import ui.layout.u1_2;
*/

import java.util.ArrayList;
import java.util.List;

/** Two-argument lambda; {@code kind} selects which body runs. */
public final class DispatchLambda implements qd.e_2 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 27 takes the default branch.
     */
    public final int kind;

    /**
     * Stores the branch selector. The lambda holds no other state, so each kind depends only on
     * its two arguments.
     */
    public DispatchLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts both arguments to the types that kind expects. A mismatched pair
        // throws ClassCastException here, not at construction.
        switch (this.kind) {
            // Out of the build for now: app.stats.ui.StatsPanels.WifiOffState: no file holds it and the built stats screen has no offline state.
            /*
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                // The Integer argument is only type-checked. The panel always receives E(1),
                // whatever value was passed.
                app.stats.ui.StatsPanels.WifiOffState(d1.u_2.E(1), composer);
                return cd.b0_2.a;
            */
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                app.stats.ui.StatsPanels.NoGamesState(d1.u_2.E(1), composer2);
                return cd.b0_2.a;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                app.stats.ui.StatsPanels.LoadingState(d1.u_2.E(1), composer3);
                return cd.b0_2.a;
            // Out of the build for now: o1.b_2 (SaverScope), b1.w_2, gd.f_2/gd.h_2 (coroutine context), o3.*, n3.*, c3.*, g3.*, y1.*, x1.c_2 and
            // ui.layout.u1_2: library savers and alignments under R8 names; c3.c0_2.a (the ui-text savers' save) is internal to ui-text, and
            // AppUtils is out. Nothing in the app builds these kinds.
            /*
            case 3:
                o1.b_2 scope = (o1.b_2) obj;
                // The scope argument plays no part in the result. Only the value read from the
                // second argument is returned, cast to Float.
                return (Float) ((b1.w_2) obj2).a.d();
            case 4:
                Boolean bool = (Boolean) obj;
                bool.booleanValue();
                gd.f_2 context = (gd.f_2) obj2;
                // Returns the first argument unchanged. The cast of the second argument still
                // throws if it is not a gd.f_2.
                return bool;
            case 5:
                gd.h_2 coroutineContext = (gd.h_2) obj;
                gd.f_2 element = (gd.f_2) obj2;
                // Kinds 5 and 6 behave the same: both combine the context with the element through
                // plus.
                return coroutineContext.plus(element);
            case 6:
                gd.h_2 coroutineContext2 = (gd.h_2) obj;
                gd.f_2 element2 = (gd.f_2) obj2;
                return coroutineContext2.plus(element2);
            case 7:
                int intValue = ((Integer) obj).intValue();
                o3.m_2 direction = (o3.m_2) obj2;
                // z is true for every direction other than Ltr.
                boolean z = direction != o3.m_2.Ltr;
                // The factor is 2 when z is true and 0 otherwise. With intValue 10 the result is
                // 10 when z is true and 0 for Ltr.
                return Integer.valueOf(Math.round((1 + (z ? -1.0f * -1 : -1.0f)) * (((float) intValue) / 2.0f)));
            case 8:
                int intValue2 = ((Integer) obj).intValue();
                o3.m_2 direction2 = (o3.m_2) obj2;
                // Halves the value and rounds half up. For example, 7 gives round(3.5) = 4.
                return Integer.valueOf(Math.round((1 + 0.0f) * (((((float) intValue2) - 0.0f) + 0.0f) / 2.0f)));
            case 9:
                u1_2 receiver = (u1_2) obj;
                return receiver.a((o3.c_2) obj2);
            case 10:
                o1.b_2 scope2 = (o1.b_2) obj;
                c3.g_2 range = (c3.g_2) obj2;
                return AppUtils.toArrayList(range.b, c3.c0_2.a(range.a, c3.c0_2.a, scope2));
            case 11:
                o1.b_2 scope3 = (o1.b_2) obj;
                return ((n3.l) obj2).a;
            case 12:
                o1.b_2 scope4 = (o1.b_2) obj;
                n3.p_2 floatPairHolder = (n3.p_2) obj2;
                return AppUtils.toArrayList(floatPairHolder.a, floatPairHolder.b);
            case 13:
                o1.b_2 scope5 = (o1.b_2) obj;
                n3.q_2 longPairHolder = (n3.q_2) obj2;
                return AppUtils.toArrayList(c3.c0_2.a(new o3.o_2(longPairHolder.a_3), c3.c0_2.v, scope5), c3.c0_2.a(new o3.o_2(longPairHolder.b), c3.c0_2.v, scope5));
            case 14:
                o1.b_2 scope6 = (o1.b_2) obj;
                return ((g3.k_2) obj2).a;
            case 15:
                o1.b_2 scope7 = (o1.b_2) obj;
                c3.m_2 rangeItem = (c3.m_2) obj2;
                return AppUtils.toArrayList(rangeItem.a, c3.c0_2.a(rangeItem.b, c3.c0_2.i, scope7));
            case 16:
                o1.b_2 scope8 = (o1.b_2) obj;
                return ((n3.a_2) obj2).a;
            case 17:
                o1.b_2 scope9 = (o1.b_2) obj;
                List<c3.e_2> list = (List) obj2;
                // Capacity is preset to the list size. Indexed access keeps each output element at
                // the same position as its input.
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    arrayList.add(c3.c0_2.a(list.get(i), c3.c0_2.b, scope9));
                }
                return arrayList;
            case 18:
                o1.b_2 scope10 = (o1.b_2) obj;
                // Splits the long into its high and low 32 bits. For 0x0000000500000003 this gives
                // [5, 3]. If bit 31 is set, the low half becomes a negative int.
                return AppUtils.toArrayList(Integer.valueOf((int) (((c3.m0_2) obj2).a >> 32)), Integer.valueOf((int) (((c3.m0_2) obj2).a & 4294967295L)));
            case 19:
                o1.b_2 scope11 = (o1.b_2) obj;
                y1.n0_2 entry = (y1.n0_2) obj2;
                return AppUtils.toArrayList(c3.c0_2.a(new y1.s_2(entry.a), c3.c0_2.p, scope11), c3.c0_2.a(new x1.c_2(entry.b), c3.c0_2.x, scope11), entry.c);
            case 20:
                o1.b_2 scope12 = (o1.b_2) obj;
                return ((n3.k_2) obj2).a;
            case 21:
                o1.b_2 scope13 = (o1.b_2) obj;
                return ((n3.m_2) obj2).a;
            case 22:
                o1.b_2 scope14 = (o1.b_2) obj;
                return ((n3.d_2) obj2).a;
            case 23:
                o1.b_2 scope15 = (o1.b_2) obj;
                return ((g3.i_2) obj2).a;
            case 24:
                o1.b_2 scope16 = (o1.b_2) obj;
                return ((g3.j_2) obj2).a;
            case 25:
                o1.b_2 scope17 = (o1.b_2) obj;
                o3.o_2 unitValue = (o3.o_2) obj2;
                // A value equal to o3.o_2.c yields Boolean.FALSE instead of a list.
                if (unitValue == null ? false : o3.o_2.a(unitValue.a_3, o3.o_2.c)) {
                    return Boolean.FALSE;
                }
                return AppUtils.toArrayList(o3.o_2.c(unitValue.a_3), c3.c0_2.a(new o3.p_2(o3.o_2.b(unitValue.a_3)), c3.c0_2.w, scope17));
            case 26:
                o1.b_2 scope18 = (o1.b_2) obj;
                c3.l lVar = (c3.l) obj2;
                return AppUtils.toArrayList(lVar.a, c3.c0_2.a(lVar.b, c3.c0_2.i, scope18));
            case 27:
                o1.b_2 scope19 = (o1.b_2) obj;
                long j2 = ((o3.p_2) obj2).a;
                // The result type varies: Integer 0 or 1 for the two matching constants,
                // Boolean.FALSE otherwise. Callers must handle both types.
                return o3.p_2.a(j2, 8589934592L) ? 0 : o3.p_2.a(j2, 4294967296L) ? 1 : Boolean.FALSE;
            default:
                o1.b_2 scope20 = (o1.b_2) obj;
                x1.c_2 offset = (x1.c_2) obj2;
                // A value equal to the given constant yields Boolean.FALSE. Otherwise each 32-bit
                // half is reinterpreted as float bits, not converted numerically.
                if (!(offset == null ? false : x1.c_2.b(offset.a, 9205357640488583168L))) {
                    return AppUtils.toArrayList(Float.valueOf(Float.intBitsToFloat((int) (offset.a >> 32))), Float.valueOf(Float.intBitsToFloat((int) (offset.a & 4294967295L))));
                }
                return Boolean.FALSE;
            */
            default:
                throw new IllegalStateException("DispatchLambda kind " + this.kind + " is not in the build");
        }
    }

    /**
     * The first int is not stored. kind comes from the second one.
     */
    public DispatchLambda(int i, int i2) {
        this.kind = i2;
    }
}
