/*
 * A continuation built on RestrictedContinuationImpl, taking no context argument, that returns a
 * resumed value unchanged unless it holds a failure.
 */
package app.coroutines2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

public final class UnitSuspendLambda extends RestrictedContinuationImpl {
    public UnitSuspendLambda(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }
}
