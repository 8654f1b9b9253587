// Compiled-Compose shim: StatsScreens.kt's file class under the name Java bodies call (its Kotlin facade is StatsScreensKt).
package ui.stats;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

public final class StatsScreens {
    private StatsScreens() {
    }

    public static void showBackButton(Function0 onClick, Composer composer, int changed) {
        StatsScreensKt.showBackButton(onClick, composer, changed);
    }
}
