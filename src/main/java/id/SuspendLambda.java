// Compiled-Compose shim: the stdlib's SuspendLambda under the name app/dispatch/TaskCoroutine imports (id.i_2).
package id;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends i_2 {
    protected SuspendLambda(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
