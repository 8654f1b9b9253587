package layout;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;

/** The current window insets (WindowInsets.navigationBars), read with a hand-passed composer. */
public final class CurrentInsets {
    public static WindowInsets navigationBars(Composer composer) {
        return WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 6);
    }
}
