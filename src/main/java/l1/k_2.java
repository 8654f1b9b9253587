// Compiled-Compose shim: rememberComposableLambda under its R8 name.
package l1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class k_2 {
    public static ComposableLambda c(int key, Object block, Composer composer) {
        // Always passes tracked as true and a fixed changed value of 54. The lambda is remembered
        // in composition under key.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
