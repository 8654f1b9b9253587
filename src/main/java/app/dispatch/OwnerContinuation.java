/*
 * The resumption frame for CancelAndLaunch.run. When resumed, it stores the resume value in result
 * and sets the top bit of label; for example, label 1 becomes -2147483647. It then re-enters run
 * with a null first argument and itself as the continuation. savedValue is not touched here.
 */
package app.dispatch;

import app.continuation.Continuation2;
import id.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object savedValue;
    public Object result;
    public int label;
    public final CancelAndLaunch owner;

    public OwnerContinuation(CancelAndLaunch cancelAndLaunch, Continuation2 continuation) {
        super(continuation);
        this.owner = cancelAndLaunch;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run((Object) null, this);
    }
}
