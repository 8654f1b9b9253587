package app.coroutines2;

import gd.h_2;

import app.stats.ui.StatsPanels;

public final class SuspendLambdaWithReceiver extends id.c_2 {
    public SuspendLambdaWithReceiver(gd.c_2 continuation, h_2 context) {
        super(continuation, context);
    }

    /**
     * Passes the value through as is after throwIfError lets it pass.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        StatsPanels.throwIfError(obj);
        return obj;
    }
}
