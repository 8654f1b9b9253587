/*
 * Lets Java code get Row's measure policy during composition through a single static call.
 */
package layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Row's measure policy (foundation rowMeasurePolicy), callable with a hand-passed composer. */
public final class RowPolicies {
    /**
     * The composer and changed pass through untouched, so this must run while the caller's group
     * is being composed, with changed holding that caller's flags for both arguments.
     */
    public static MeasurePolicy row(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
