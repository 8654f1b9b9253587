/*
 * Lets Java code get Column's measure policy. It forwards the arrangement, alignment, composer and
 * changed flags to foundation's columnMeasurePolicy, so it must run during composition.
 */
package layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Column's measure policy (foundation columnMeasurePolicy), callable with a hand-passed composer. */
public final class ColumnPolicies {
    public static MeasurePolicy column(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }
}
