package topbar;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import ui.stats.StatsScreensKt;

/** The screens' top bar (StatsScreens showTopBar: back button, title, subtitle, actions), with a hand-passed composer. */
public final class TopBars {
    public static void topBar(String title, Function0 onBack, String subtitle, Object actions, Composer composer, int changed, int mask) {
        StatsScreensKt.showTopBar(title, onBack, subtitle, (Function3) actions, composer, changed, mask);
    }
}
