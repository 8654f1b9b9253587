/*
 * A continuation that carries an explicit coroutine context and passes a resumed value straight
 * back after rethrowing any failure.
 */
package app.coroutines2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class SuspendLambdaWithReceiver extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SuspendLambdaWithReceiver(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result throws its exception here, so only successful values reach the return.
        ResultKt.throwOnFailure(obj);
        return obj;
    }
}
