package app.coroutine;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

/**
 * Compiled-Compose shim: `app.coroutine.NodeWriter` is the runtime's Updater and updateChangedFlags, as Java bodies
 * call them (u_2.kt holds the Updater under its R8 names).
 */
public final class NodeWriter {
    private NodeWriter() {}

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** updateChangedFlags under the name app/async's restart lambdas call. */
    public static int changedFlags(int flags) {
        return updateChangedFlags(flags);
    }

    public static void set(Composer composer, Object value, Function2 setter) {
        u_2.B(composer, value, setter);
    }

    public static void setKey(Composer composer, int hash, Function2 setter) {
        u_2.t(composer, hash, setter);
    }

    public static void update(Composer composer, Object hook) {
        u_2.x(composer, hook);
    }
}
