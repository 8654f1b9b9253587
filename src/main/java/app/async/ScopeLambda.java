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
        d1.t_2 composer = (d1.t_2) obj;
        // The unboxing runs before the switch, so a null second argument throws for every kind.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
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
            default:
                ui.stats.StatsScreens.showBackButton((qd.a_2) this.target, composer, d1.u_2.E(this.flags | 1));
                break;
        }
        return cd.b0_2.a;
    }

    /**
     * This constructor always builds kind 2. flags comes from the last argument, and the middle
     * int is not stored.
     */
    public ScopeLambda(r1.s_2 modifier, int i, int i2) {
        this.kind = 2;
        this.target = modifier;
        this.flags = i2;
    }
}
