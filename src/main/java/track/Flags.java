package track;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Runtime's updateChangedFlags (PublishedApi), for the restart lambdas. */
public final class Flags {
    public static int update(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
