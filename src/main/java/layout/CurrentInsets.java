package layout;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;

/** The current window insets (WindowInsets.navigationBars), read with a hand-passed composer. */
public final class CurrentInsets {
    public static WindowInsets navigationBars(Composer composer) {
        return WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 6);
    }

    /** The current insets as a holder of the kinds the bodies read. */
    public static Current of(Composer composer) {
        return new Current(navigationBars(composer));
    }

    public static final class Current {
        public final WindowInsets navigationBars;

        Current(WindowInsets navigationBars) {
            this.navigationBars = navigationBars;
        }
    }
}
