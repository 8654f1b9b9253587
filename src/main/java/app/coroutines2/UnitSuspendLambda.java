package app.coroutines2;

import id.g_2;

import app.stats.ui.StatsPanels;

public final class UnitSuspendLambda extends g_2 {
    public UnitSuspendLambda(gd.c_2 continuation) {
        super(continuation);
    }

    /**
     * Hands the value back unchanged once throwIfError has returned without throwing.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        StatsPanels.throwIfError(obj);
        return obj;
    }
}
