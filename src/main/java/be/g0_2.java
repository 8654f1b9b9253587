// Shim: R8's name for kotlinx.coroutines' builders; y is launch (scope, context or null, block, default mask),
// app.coroutines.CoroutineScopes.launch under this name.
package be;

import app.coroutines.CoroutineScopes;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class g0_2 {
    private g0_2() {
    }

    public static Job y(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return CoroutineScopes.launch(scope, context, block, mask);
    }
}
