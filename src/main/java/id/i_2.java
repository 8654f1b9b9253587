// Compiled-Compose shim: R8's name for the stdlib's SuspendLambda, the base of decompiled suspend lambdas.
package id;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class i_2 extends SuspendLambda {
    protected i_2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
