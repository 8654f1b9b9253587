/*
 * Wraps a lambda as a remembered, tracked ComposableLambda under key. Java code can then build
 * composable content blocks that persist across recompositions of the caller's composer.
 */
package composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** rememberComposableLambda with a hand-passed composer. */
public final class ComposableBlocks {
    public static ComposableLambda remember(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
