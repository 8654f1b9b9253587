/*
 * Continuation state for SyncRetryPolicy.execute. On each resume it stores the incoming result,
 * sets the sign bit of label and calls execute again with a null first argument and itself,
 * returning whatever execute returns.
 */
package app.game.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import sync.SyncRetryPolicy;

public final class SuspendResultContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SyncRetryPolicy policy;

    public SuspendResultContinuation(SyncRetryPolicy syncRetryPolicy, Continuation continuation) {
        super(continuation);
        this.policy = syncRetryPolicy;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.policy.execute(null, this);
    }
}
