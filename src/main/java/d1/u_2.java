// Compiled-Compose shim: the runtime's static holder under its R8 name; E is updateChangedFlags.
package d1;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class u_2 {
    private u_2() {
    }

    public static int E(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
