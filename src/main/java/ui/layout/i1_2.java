// Compiled-Compose shim: the R8 outline of RowScope.weight(1f) on the empty modifier.
package ui.layout;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public final class i1_2 {
    public static Modifier a() {
        return w(1.0f, true);
    }

    public static Modifier w(float weight, boolean fill) {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }
}
