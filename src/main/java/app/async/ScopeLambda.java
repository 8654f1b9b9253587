package app.async;

public final class ScopeLambda implements qd.e_2 {
    public final int kind;
    public final Object target;
    public final int flags;

    /**
     * flags comes from the middle argument and kind from the last.
     */
    public ScopeLambda(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The unboxing runs before the switch, so a null second argument throws for every kind.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            // Out of the build for now: StatsLabels and StatsPanels.EmptyStatsState (kind 0) are held by no file; kind 1 is foundation's lazy-list
            // item content (e0.j_2, a3.a_2, f0.i_2: LazyLayoutIntervalContent internals, and l1.f_2's invoke g) with the runtime 1.8
            // T(int, boolean), kind 2 calls j0.c_2.b, not identified. Nothing in the app builds these kinds.
            /*
            case 0:
                app.stats.ui.StatsPanels.EmptyStatsState((StatsLabels) this.target, composer, d1.u_2.E(this.flags | 1));
                break;
            case 1:
                e0.j_2 itemScope = (e0.j_2) this.target;
                // The body runs only when T returns true, otherwise W() is called.
                if (composer.T(intValue & 1, (intValue & 3) != 2)) {
                    // Finds the interval holding this index and renders it with the index local to that interval.
                    a3.a_2 intervals = itemScope.b.a;
                    int index = this.flags;
                    f0.i_2 interval = intervals.i(index);
                    // Example: index 7 in an interval starting at 5 gives localIndex 2.
                    int localIndex = index - interval.a;
                    ((l1.f_2) interval.c.d).g(itemScope.c, localIndex, composer, 0);
                    break;
                } else {
                    composer.W();
                    break;
                }
            case 2:
                // Kind 2 passes E(1) and flags as separate arguments rather than ORing them.
                j0.c_2.b((r1.s_2) this.target, composer, d1.u_2.E(1), this.flags);
                break;
            */
            case 0:
            case 1:
            case 2:
                throw new IllegalStateException("ScopeLambda kind " + i + " is not in the build");
            default:
                ui.stats.StatsScreens.showBackButton((kotlin.jvm.functions.Function0) this.target, composer, d1.u_2.E(this.flags | 1));
                break;
        }
        return cd.b0_2.a;
    }

    /**
     * This constructor always builds kind 2. flags comes from the last argument, and the middle
     * int is not stored.
     */
    // Out of the build for now: r1.s_2 is not identified under this name; nothing builds kind 2.
    /*
    public ScopeLambda(r1.s_2 modifier, int i, int i2) {
        this.kind = 2;
        this.target = modifier;
        this.flags = i2;
    }
    */
}
